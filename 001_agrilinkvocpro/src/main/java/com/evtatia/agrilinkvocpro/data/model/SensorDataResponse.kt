package com.evtatia.agrilinkvocpro.data.model

/**
 * DTO utama untuk merepresentasikan struktur respons dari API pengambilan data sensor.
 */
data class SensorDataResponse(
    val data: SensorData?,
    val message: String?,
    val statusCode: Int?
)
