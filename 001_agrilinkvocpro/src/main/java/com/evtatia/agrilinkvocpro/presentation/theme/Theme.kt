/*
 * Wraps content in Material 3 with a light scheme, mainGreen as primary and darkGrey as secondary,
 * and the app's typography.
 */
package com.evtatia.agrilinkvocpro.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.evtatia.agrilinkvocpro.core.components.textTheme

@Composable
fun AgrilinkVocproTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = mainGreen, secondary = darkGrey),
        typography = textTheme,
        content = content
    )
}
