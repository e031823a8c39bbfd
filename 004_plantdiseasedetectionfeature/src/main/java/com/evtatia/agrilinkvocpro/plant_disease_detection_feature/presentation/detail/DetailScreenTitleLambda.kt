/*
 * Provides a fixed composable that shows one hard-coded title string, centered across the full
 * width, for any slot that takes a no-argument composable.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal object DetailScreenTitleLambda: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("Deteksi Penyakit Tanaman", modifier = Modifier.fillMaxWidth(),textAlign = TextAlign.Center)
    }
}
