/*
 * Carries a failed-login reply with an integer errors field, a message and a status code, none
 * nullable.
 */
package com.evtatia.agrilinkvocpro.data.model

data class ErrorLoginResponse(
    val errors: Int,
    val message: String,
    val statusCode: Int
)
