/*
 * Holds seven nullable soil readings (temperature, humidity, conductivity, pH, nitrogen,
 * phosphorus, potassium), each as any Number.
 */
package com.evtatia.agrilinkvocpro.data.model

data class Npk(
    val soiltemperature: Number?,
    val soilhumidity: Number?,
    val soilconductivity: Number?,
    val soilph: Number?,
    val soilnitrogen: Number?,
    val soilphosphorus: Number?,
    val soilpotassium: Number?
)
