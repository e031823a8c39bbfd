/*
 * Draws the camera control row: a blank tappable slot on the left, a large green circular shutter
 * in the middle and a gallery icon on the right. Each one forwards its tap to its own callback and
 * holds no state of its own. The caller decides what each tap does; CameraScreen wires the gallery
 * button to its history callback and leaves the left slot at its no-op default.
 */
package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.camera.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evtatia.agrilinkvocpro.plant_disease_detection_feature.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

/**
 * Every callback defaults to a no-op, so the shutter can be drawn with no arguments.
 */
@Composable
fun CustomCameraShutter(
    modifier: Modifier = Modifier,
    onShutterClick: () -> Unit = {},
    onLeftClick: () -> Unit = {},
    onGalleryClick: () -> Unit = {},
) {
    // The row fills the width inside 44dp of horizontal padding. With SpaceBetween the two outer
    // buttons sit against the padded edges and the shutter sits in the gap between them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 44.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left button draws only an empty 32dp spacer so it takes the same width as the
        // gallery button, which keeps the shutter centred under SpaceBetween. It still reacts to
        // taps.
        IconButton(onClick = onLeftClick, content = {
            Spacer(modifier = Modifier.size(32.dp))
        })

        // The 72dp ring around the 56dp green disc leaves an 8dp band on each side, where the
        // faint onBackground fill and the 1dp border show.
        IconButton(
            onClick = onShutterClick,
            modifier = Modifier
                .size(72.dp)
                .border(1.dp, MaterialTheme.colorScheme.onBackground, CircleShape)
                .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f), CircleShape),
            content = {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .background(mainGreen, CircleShape)
                )
            }
        )

        // The icon uses the onBackground tint, the same colour as the shutter's ring and faint
        // fill, so the row keeps one colour in light and dark schemes.
        IconButton(onClick = onGalleryClick, content = {
            Icon(
                painter = painterResource(id = R.drawable.solar_gallery_broken),
                contentDescription = "Gallery",
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
        })
    }
}

/**
 * Draws the row with every default, so none of its three buttons does anything when tapped.
 */
@Composable
fun CameraShutterPreview() {
    CustomCameraShutter()
}
