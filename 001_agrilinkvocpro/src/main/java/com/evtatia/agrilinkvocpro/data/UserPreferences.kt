/*
 * Stores the two login tokens and exposes each as a flow the screens and view models can read.
 */
package com.evtatia.agrilinkvocpro.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the session's two tokens in a DataStore file, so they survive the process. One instance a
 * process (a Koin single), as DataStore allows one store a file.
 */
class UserPreferences(context: Context) {

    private val userDataStore = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile("user_preferences")
    }

    /**
     * Each flow yields null while its key is absent, which is the state before login and after a
     * clear.
     */
    val tokenFlow: Flow<String?> = userDataStore.data.map { it[TOKEN] }
    val jwtTokenFlow: Flow<String?> = userDataStore.data.map { it[JWT_TOKEN] }

    /**
     * edit returns once the change has been written, so a read right after sees the new token.
     */
    suspend fun saveToken(token: String) {
        userDataStore.edit { it[TOKEN] = token }
    }

    suspend fun saveJwtToken(jwtToken: String) {
        userDataStore.edit { it[JWT_TOKEN] = jwtToken }
    }

    suspend fun clearToken() {
        userDataStore.edit { it.remove(TOKEN) }
    }

    suspend fun clearJwtToken() {
        userDataStore.edit { it.remove(JWT_TOKEN) }
    }

    /**
     * The keys are private, so the token entries can only be changed through the methods above.
     */
    private companion object {
        val TOKEN = stringPreferencesKey("token")
        val JWT_TOKEN = stringPreferencesKey("jwt_token")
    }
}
