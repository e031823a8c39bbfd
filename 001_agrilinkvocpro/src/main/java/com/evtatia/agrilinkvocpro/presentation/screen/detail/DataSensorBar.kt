/*
 * Renders one sensor reading as a rounded card, with an icon on the left and a column on the right
 * that holds the label and value above a thin progress bar. DataSensorBar passes its progress
 * straight to the private indicator. The indicator draws a faint full-width track and a solid fill
 * sized by that value.
 */
package com.evtatia.agrilinkvocpro.presentation.screen.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.evtatia.agrilinkvocpro.R
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen

@Composable
fun DataSensorBar(label: String, progress : Float, painter: Painter,number: Number = 0){
    // Background is applied before padding, so the rounded card color also extends under the 16dp
    // inner padding.
    Row(
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = "Sensor Icon"
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium
                )
                // The number is shown through toString with no formatting, so 12.5 appears as
                // "12.5" and the default value appears as "0".
                Text(
                    text = number.toString(),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            CustomLinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun CustomLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = mainGreen,
    backgroundColor: Color = mainGreen.copy(alpha = 0.1f)
) {
    // Clip comes before background, so the track gets rounded ends, and the same clip also trims
    // the corners of the inner fill.
    Box(
        modifier = modifier
            .height(6.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .background(color)
        )
    }
}


@PreviewLightDark
@Composable
fun DataSensorBarPreview() {
    // This call omits number, so the value text shows the default 0.
    DataSensorBar("Nitrogen",20f, painter = painterResource(id = R.drawable.npk))
}
