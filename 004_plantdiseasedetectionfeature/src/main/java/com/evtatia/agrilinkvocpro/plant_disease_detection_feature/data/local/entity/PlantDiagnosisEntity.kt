/*
 * One saved diagnosis holds its display texts and the photo as bytes; the default id 0 lets Room
 * assign the next key on insert.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "plant_diagnosis")
class PlantDiagnosisEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val diagnosis: String,
    val cause: String,
    val description: String,
    val prevention: String,
    val treatment: String,
    val image: ByteArray
)
