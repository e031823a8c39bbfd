/*
 * Defines two composable lambdas that a caller can pass as slot content: a centered title text and
 * a back-arrow icon. Storing them as top-level values means the same instance is reused on every
 * composition.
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
 * fillMaxWidth stretches the Text across its slot, so TextAlign.Center centers the title in that
 * full width rather than within the text's own width.
 */
val detailHistoryTitle: @Composable () -> Unit = {
    Text(
        "Riwayat Deteksi",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and the content description labels the
 * icon for screen readers.
 */
val detailHistoryBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
