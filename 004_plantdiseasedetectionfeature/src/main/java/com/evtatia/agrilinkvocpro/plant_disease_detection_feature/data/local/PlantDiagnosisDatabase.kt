/*
 * Room storage for saved plant diagnoses: the database exposes one DAO that inserts an entity and
 * reads the plant_diagnosis table, either as a live list or one row by id.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.entity.PlantDiagnosisEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlantDiagnosisDao {
    @Insert
    suspend fun insert(entity: PlantDiagnosisEntity): Long

    /**
     * Room emits this list again after each change to the table, sorted by descending id.
     */
    @Query("SELECT * FROM plant_diagnosis ORDER BY id DESC")
    fun getAll(): Flow<List<PlantDiagnosisEntity>>

    /**
     * Gives null when no row has this id.
     */
    @Query("SELECT * FROM plant_diagnosis WHERE id = :id")
    suspend fun getById(id: Int): PlantDiagnosisEntity?
}

@Database(entities = [PlantDiagnosisEntity::class], version = 1, exportSchema = false)
abstract class PlantDiagnosisDatabase : RoomDatabase() {
    abstract fun plantDiagnosisDao(): PlantDiagnosisDao
}
