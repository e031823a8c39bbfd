/*
 * An icon over a centred label that acts as one tappable tile.
 */
package com.evtatia.agrilinkvocpro.core.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MenuItemButton(label: String, painter: Painter, onClick: () -> Unit) {
    // Clip comes before clickable so the press ripple keeps the rounded corners. Padding comes
    // after it, so the 8dp margin is part of the area that takes taps.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative image with no description; the label below names the tile.
        Image(painter = painter, contentDescription = null, modifier = Modifier.size(48.dp))
        Spacer(modifier = Modifier.height(8.dp))
        Text(label, textAlign = TextAlign.Center, style = textTheme.bodySmall)
    }
}
