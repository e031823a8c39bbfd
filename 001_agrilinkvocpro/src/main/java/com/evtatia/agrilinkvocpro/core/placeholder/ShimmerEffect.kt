/*
 * Draws an animated placeholder shimmer behind a composable, using a three-stop gradient of the
 * theme's surface variant colour whose end point sweeps from the top-left corner to the far corner
 * once per cycle. Layout records the composable's size in remembered state, and each animation
 * frame rebuilds the brush from that size and the current progress.
 */
package com.evtatia.agrilinkvocpro.core.placeholder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

fun Modifier.shimmerEffect(
    shimmerDuration : Int = 1000,
    cornerRadius: Dp = 16.dp,

) : Modifier = composed {
    val shimmerColors = listOf(
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f),
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.2f),
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
    )

    // Starts at zero, so until the first layout pass reports a size, the gradient's end sits at
    // the origin.
    var size by remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition()
    // Progress runs linearly from 0 to 1 and then restarts at 0. With width 200 and height 100,
    // progress 0.5 puts the end at (100, 50).
    val startOffsetX by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = shimmerDuration, easing = LinearEasing)
        ),
    )

    // The gradient grows from the top-left corner towards the measured size as the animation progresses
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(size.width * startOffsetX, size.height * startOffsetX)
    )

    this
        .onGloballyPositioned {
            size = it.size
        }
        .clip(RoundedCornerShape(cornerRadius))
        .background(brush)
}
