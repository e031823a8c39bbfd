/*
 * Hosts the plant disease feature as a navigation graph with four destinations: camera, detail of
 * a fresh photo, history list and a saved diagnosis by id. The camera screen stores its photo in
 * composition state, which the detail destination reads, so the photo must be set before
 * navigating there. Repositories and the view model come from the app's Koin container once the
 * feature's module has been added to it.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.data.repository.PlantDiagnosisLocalRepository
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.di.plantDiseaseModule
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.CameraScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail.DetailScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.DetailHistoryScreen
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history.HistoryScreen
import com.evtatia.agrilinkvocpro.presentation.theme.AgrilinkVocproTheme
import org.koin.android.ext.android.getKoin
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.context.loadKoinModules

class PlantDiseaseDetectionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feature's definitions join the app's Koin once, when the feature is first opened.
        if (getKoin().getOrNull<PlantDiagnosisLocalRepository>() == null) loadKoinModules(plantDiseaseModule)
        setContent {
            AgrilinkVocproTheme {
                val navController = rememberNavController()
                // Shared by camera and detail; it is assigned before navigate, so detail reads the
                // photo just taken.
                var photo by remember { mutableStateOf<Bitmap?>(null) }
                NavHost(navController = navController, startDestination = "camera") {
                    composable("camera") {
                        CameraScreen(
                            onPhotoTaken = { photo = it; navController.navigate("detail") },
                            onHistoryClick = { navController.navigate("history") }
                        )
                    }
                    composable("detail") {
                        // With no photo held, this destination draws nothing.
                        photo?.let { DetailScreen(it, koinViewModel(), onBack = { navController.popBackStack() }) }
                    }
                    composable("history") {
                        HistoryScreen(
                            koinInject(),
                            onItemClick = { navController.navigate("history/$it") },
                            onBack = { navController.popBackStack() }
                        )
                    }
                    composable("history/{id}") { entry ->
                        DetailHistoryScreen(
                            koinInject(),
                            id = entry.arguments?.getString("id")?.toInt() ?: 0,
                            onBack = { navController.popBackStack() }
                        )
                    }
                }
            }
        }
    }
}
