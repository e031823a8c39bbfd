/*
 * Posts a Base64 photo with a prompt to the diagnose endpoint, relative to the Retrofit base URL,
 * and returns the parsed reply.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import retrofit2.http.Body
import retrofit2.http.POST

data class PlantDiagnosisRequest(
    val image: String,
    val prompt: String
)

interface PlantDiagnosisApiService {
    @POST("api/plant/diagnose")
    suspend fun diagnose(@Body body: PlantDiagnosisRequest): PlantDiseaseDetectionResponse
}
