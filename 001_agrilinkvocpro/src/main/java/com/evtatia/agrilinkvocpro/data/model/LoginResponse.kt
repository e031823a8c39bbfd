/*
 * Wraps a login reply in which the Token, message and status code may each be null.
 */
package com.evtatia.agrilinkvocpro.data.model

data class LoginResponse(
    val data: Token?,
    val message: String?,
    val statusCode: Int?
)
