/*
 * Provides a title lambda and a back-icon lambda for the history list screen, with the same
 * content as the detail screen's pair. They are held as top-level values that callers pass where
 * composable content is expected.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Without fillMaxWidth, the centered alignment would only apply inside the text's own measured
 * width, and the title would not appear centered.
 */
val historyTitle: @Composable () -> Unit = {
    Text(
        "Riwayat Deteksi",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}

/**
 * The mirrored vector points the arrow the correct way in right-to-left locales, and "Back" is
 * what accessibility services announce.
 */
val historyBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
