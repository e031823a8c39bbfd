/*
 * Draws a centered row of pill-shaped tabs, one for each sensor name, and highlights the tab whose
 * name equals selectedSensor. A tap only reports that name to onSensorSelected. The caller keeps
 * the selection, so the highlight moves only when the caller passes the new name back in.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun SensorTabBar(
    sensors: List<String>,
    selectedSensor: String,
    onSensorSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        sensors.forEach { sensor ->
            val isSelected = sensor == selectedSensor
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(
                        if (isSelected) mainGreen else MaterialTheme.colorScheme.surfaceContainer
                    )
                    .clickable { onSensorSelected(sensor) }
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = sensor,
                    color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
