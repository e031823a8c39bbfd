/*
 * Renders the sensor detail destination by pulling the sensor id out of the back stack entry and
 * passing it to DetailScreen.
 */
package com.evtatia.agrilinkvocpro.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.evtatia.agrilinkvocpro.presentation.screen.detail.DetailScreen

internal object NavGraphDetailLambda {
    /**
     * The AnimatedContentScope receiver matches the content lambda of a navigation composable
     * destination.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Falls back to "npk1" when no sensor id was passed
        val sensorId = backStackEntry.arguments?.getString("sensorId") ?: "npk1"
        DetailScreen(sensorId)
    }
}
