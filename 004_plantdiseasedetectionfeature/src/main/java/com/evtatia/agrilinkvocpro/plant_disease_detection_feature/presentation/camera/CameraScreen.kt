/*
 * Shows the photo-capture screen. The shutter starts a TakePicturePreview launcher, and the
 * returned bitmap goes to onPhotoTaken. The gallery button only calls onHistoryClick. A cancelled
 * capture returns null and is dropped, so onPhotoTaken only ever receives a real bitmap.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component.CustomCameraShutter

/**
 * The shutter asks the system camera for a photo; the gallery icon opens the saved diagnoses.
 */
@Composable
fun CameraScreen(onPhotoTaken: (Bitmap) -> Unit, onHistoryClick: () -> Unit) {
    // TakePicturePreview takes no input, which is why the shutter calls launch(null). Its result
    // is a small preview bitmap, not a full-size image file.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let(onPhotoTaken)
    }
    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            Text("Foto daun tanaman untuk dideteksi", modifier = Modifier.padding(16.dp))
            // The weight-1 spacer takes all free height, which pushes the shutter row to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            CustomCameraShutter(
                onShutterClick = { takePicture.launch(null) },
                onGalleryClick = onHistoryClick
            )
        }
    }
}
