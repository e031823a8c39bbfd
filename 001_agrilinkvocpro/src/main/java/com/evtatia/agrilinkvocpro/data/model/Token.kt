package com.evtatia.agrilinkvocpro.data.model

/**
 * Data class untuk merepresentasikan struktur data dari token yang diterima dari server.
 *
 * @property jwtToken Token JSON Web (JWT).
 * @property token Token tambahan yang disediakan oleh server.
 */
data class Token(
    val jwtToken: String?,
    val token: String?
)
