/*
 * Builds one request from the image and the prompt and returns the service's parsed reply
 * unchanged, with no retry and no error mapping.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model.PlantDiseaseDetectionResponse
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.PlantDiagnosisApiService
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.PlantDiagnosisRequest

class PlantDiagnosisRepository(private val apiService: PlantDiagnosisApiService) {

    /**
     * Throws on a failed call (an error status as retrofit2.HttpException).
     */
    suspend fun detectDisease(base64Image: String, prompt: String): PlantDiseaseDetectionResponse =
        apiService.diagnose(PlantDiagnosisRequest(base64Image, prompt))
}
