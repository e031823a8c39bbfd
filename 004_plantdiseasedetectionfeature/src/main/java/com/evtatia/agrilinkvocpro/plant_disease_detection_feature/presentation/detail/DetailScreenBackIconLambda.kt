/*
 * Provides a fixed composable that draws the auto-mirrored back arrow with a "Back" content
 * description, for any slot that takes a no-argument composable.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DetailScreenBackIconLambda : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
