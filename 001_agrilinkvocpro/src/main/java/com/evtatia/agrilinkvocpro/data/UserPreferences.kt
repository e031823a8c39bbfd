package com.evtatia.agrilinkvocpro.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

/**
 * Keeps the session's two tokens in a DataStore file, so they survive the process.
 */
class UserPreferences(private val context: Context) {

    val tokenFlow: Flow<String?> = context.userDataStore.data.map { it[TOKEN] }
    val jwtTokenFlow: Flow<String?> = context.userDataStore.data.map { it[JWT_TOKEN] }

    suspend fun saveToken(token: String) {
        context.userDataStore.edit { it[TOKEN] = token }
    }

    suspend fun saveJwtToken(jwtToken: String) {
        context.userDataStore.edit { it[JWT_TOKEN] = jwtToken }
    }

    suspend fun clearToken() {
        context.userDataStore.edit { it.remove(TOKEN) }
    }

    suspend fun clearJwtToken() {
        context.userDataStore.edit { it.remove(JWT_TOKEN) }
    }

    private companion object {
        val TOKEN = stringPreferencesKey("token")
        val JWT_TOKEN = stringPreferencesKey("jwt_token")
    }
}
