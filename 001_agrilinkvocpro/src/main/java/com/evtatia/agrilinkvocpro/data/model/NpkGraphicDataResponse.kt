package com.evtatia.agrilinkvocpro.data.model

/**
 * DTO (Data Transfer Object) untuk merepresentasikan struktur respons dari API data grafik NPK.
 *
 * @property data Peta yang berisi daftar data NPK per jam untuk setiap kunci sensor.
 * @property statusCode Kode status dari respons API.
 * @property message Pesan dari server yang menjelaskan hasil permintaan.
 */
data class NpkGraphicDataResponse(
    val data: Map<String, List<NpkWithHour>>?,
    val statusCode: Int?,
    val message: String?
)
