package com.evtatia.agrilinkvocpro.data.model

/**
 * Data class untuk merepresentasikan nilai sensor pada jam tertentu.
 *
 * @property hour Jam pengukuran.
 * @property date Tanggal pengukuran.
 * @property soiltemperature Suhu tanah.
 * @property soilhumidity Kelembapan tanah.
 * @property soilconductivity Konduktivitas tanah.
 * @property soilph Nilai pH tanah.
 * @property soilnitrogen Konsentrasi Nitrogen (N).
 * @property soilphosphorus Konsentrasi Fosfor (P).
 * @property soilpotassium Konsentrasi Kalium (K).
 */
data class NpkWithHour(
    val hour: Int?,
    val date: String?,
    val soiltemperature: Number?,
    val soilhumidity: Number?,
    val soilconductivity: Number?,
    val soilph: Number?,
    val soilnitrogen: Number?,
    val soilphosphorus: Number?,
    val soilpotassium: Number?
)
