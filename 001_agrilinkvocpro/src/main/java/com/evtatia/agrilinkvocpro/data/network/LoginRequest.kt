/*
 * The JSON body of the login call, with the user's name and password.
 */
package com.evtatia.agrilinkvocpro.data.network

data class LoginRequest(
    val username: String,
    val password: String
)
