package com.evtatia.agrilinkvocpro.data.model

/**
 * DTO pembungkus yang berisi data sensor dari berbagai sumber.
 *
 * @property dht Data sensor DHT.
 * @property npk1 Data sensor NPK pertama.
 * @property npk2 Data sensor NPK kedua.
 */
data class SensorData(
    val dht: Dht?,
    val npk1: Npk?,
    val npk2: Npk?
)
