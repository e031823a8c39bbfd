/*
 * A thin layer over PlantDiagnosisDao for the feature's screens. A save inserts one row, the list
 * is a live Flow, and a lookup by id is a single suspend read.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository

import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.PlantDiagnosisDao
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import kotlinx.coroutines.flow.Flow

class PlantDiagnosisLocalRepository(private val dao: PlantDiagnosisDao) {

    suspend fun saveDiagnosis(entity: PlantDiagnosisEntity) {
        // The returned row id is dropped; any database failure passes up to the caller.
        dao.insert(entity)
    }

    /**
     * Newest first.
     */
    fun getAllDiagnoses(): Flow<List<PlantDiagnosisEntity>> = dao.getAll()

    suspend fun getDiagnosisById(id: Int): PlantDiagnosisEntity? = dao.getById(id)
}
