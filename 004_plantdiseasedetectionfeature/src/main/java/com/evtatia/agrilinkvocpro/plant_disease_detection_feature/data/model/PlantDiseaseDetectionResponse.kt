/*
 * The diagnosis reply as parsed from JSON; every field is nullable, so absent fields arrive as
 * null.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.model

data class PlantDiseaseDetectionResponse(
    val diagnosis: String?,
    val cause: String?,
    val description: String?,
    val prevention: List<String>?,
    val treatment: List<Treatment>?
)

data class Treatment(
    val method: String?,
    val description: String?
)
