/*
 * Koin definitions for the plant disease feature, added at runtime to the app's container. The
 * database, the API service and both repositories are singles, built on first use and then shared.
 * The view model is a factory. Every definition here depends on the app's modules for the Android
 * context and for Retrofit.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di

import androidx.room.Room
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.local.PlantDiagnosisDatabase
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.network.PlantDiagnosisApiService
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.PlantDiagnosisViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Loaded by PlantDiseaseDetectionActivity; the diagnosis service is reached through the base
 * app's Retrofit, at its base URL.
 */
val plantDiseaseModule = module {
    single<PlantDiagnosisDatabase> {
        // A single database file, plant_diagnosis.db, serves every caller of this single.
        Room.databaseBuilder(androidContext(), PlantDiagnosisDatabase::class.java, "plant_diagnosis.db").build()
    }
    // Resolving this needs a Retrofit definition from the app's modules; without one, resolution
    // fails.
    single<PlantDiagnosisApiService> { get<Retrofit>().create(PlantDiagnosisApiService::class.java) }
    single<PlantDiagnosisRepository> { PlantDiagnosisRepository(get()) }
    single<PlantDiagnosisLocalRepository> {
        PlantDiagnosisLocalRepository(get<PlantDiagnosisDatabase>().plantDiagnosisDao())
    }
    // A factory, so each request builds a new view model from two resolved dependencies.
    factory<PlantDiagnosisViewModel> { PlantDiagnosisViewModel(get(), get()) }
}
