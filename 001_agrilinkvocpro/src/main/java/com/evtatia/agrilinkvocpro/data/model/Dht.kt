/*
 * Holds nullable temperature, humidity and luminosity readings, each typed as any Number.
 */
package com.evtatia.agrilinkvocpro.data.model

data class Dht(
    val vicitemperature: Number?,
    val vicihumidity: Number?,
    val viciluminosity: Number?
)
