/*
 * Sends a login to the backend and hands back the raw HTTP response for the caller to judge.
 */
package com.evtatia.agrilinkvocpro.data.repository

import android.util.Base64
import com.evtatia.agrilinkvocpro.data.model.LoginResponse
import com.evtatia.agrilinkvocpro.data.network.ApiService
import com.evtatia.agrilinkvocpro.data.network.LoginRequest
import retrofit2.Response

class AuthRepository(private val apiService: ApiService) {

    /**
     * The credentials go in the body and, as HTTP Basic, in the Authorization header.
     */
    suspend fun login(username: String, password: String): Response<LoginResponse> {
        // NO_WRAP keeps the value on one line, as a header needs; for user a with password b, the
        // text a:b becomes YTpi.
        val credentials = Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP)
        return apiService.login("Basic $credentials", LoginRequest(username, password))
    }
}
