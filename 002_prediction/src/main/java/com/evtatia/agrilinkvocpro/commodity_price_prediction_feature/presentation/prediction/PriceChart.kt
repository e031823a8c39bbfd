/*
 * Draws a price line chart on a Compose Canvas inside a rounded, surface-coloured box, with hour
 * labels along the bottom, five price labels up the left, a smoothed line with a gradient fill
 * beneath it, a title, and an optional dashed red line at a highlighted price. One linear scale,
 * built from the rounded minimum and maximum prices, places the curve, the price labels and the
 * highlight line vertically. A single text Paint, cached per density and theme, is shared by all
 * labels.
 */
package com.evtatia.agrilinkvocpro.commodity_price_prediction_feature.presentation.prediction

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtatia.agrilinkvocpro.presentation.theme.mainGreen
import kotlin.math.round
import kotlin.math.roundToInt

@Composable
fun PriceChart(
    hours: List<Int> = emptyList(),
    prices: List<Double> = emptyList(),
    highlightValue: Double? = null,
    modifier: Modifier = Modifier,
    lineColor: Color = mainGreen,
) {
    val fillColor = remember(lineColor) { lineColor.copy(alpha = 0.5f) }
    // The upper bound is the largest price plus one, rounded, so 12.3 gives 13, and the lower
    // bound truncates, so 10.7 gives 10; both fall to 0 when prices is empty.
    val max = remember(prices) { prices.maxOrNull()?.plus(1)?.roundToInt() ?: 0 }
    val min = remember(prices) { prices.minOrNull()?.toInt() ?: 0 }
    val textDefaultSize = 12.sp
    val density = LocalDensity.current
    val isDarkTheme = isSystemInDarkTheme()

    // The Paint is rebuilt only when density or dark theme changes, with 12 sp converted to pixels
    // for the text size.
    val paint = remember(density, isDarkTheme) {
        Paint().apply {
            color = if (isDarkTheme) Color.White.toArgb() else Color.Black.toArgb()
            textAlign = Paint.Align.CENTER
            textSize = with(density) { textDefaultSize.toPx() }
        }
    }
    // This pixel margin is kept clear at the left for price labels, and it is also reused as the
    // gap between the plot baseline and the canvas bottom.
    val leftPadding = 100f
    Box(
        modifier = Modifier
            .background(
                MaterialTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(start = 16.dp, top = 32.dp)
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The caller's modifier sizes the Canvas, not the outer Box.
        Canvas(modifier = modifier) {
            // This is the width per price point after the left margin; hour label i and price
            // point i get the same X, so hours line up index for index with prices.
            val xAxisSpace = (size.width - leftPadding) / prices.size

            // ==== Sumbu X (hours)
            hours.forEachIndexed { i, hour ->
                drawContext.canvas.nativeCanvas.run {
                    val textX = leftPadding + 40f + (i * xAxisSpace)
                    val textY = size.height - 5

                    drawText(
                        "h $hour",
                        textX,
                        textY,
                        paint
                    )
                }
            }

            // ==== Sumbu Y (nilai harga)
            val stepValue = max - min
            val ySteps = 5 // jumlah garis bantu (bisa lu ubah)

            for (i in 0 until ySteps) {
                // With min 10 and max 13, each line adds 0.6, giving labels 10, 11, 11, 12, 12 for
                // i from 0 to 4.
                val value = round(min + (stepValue / ySteps.toFloat()) * i).toInt()
                drawContext.canvas.nativeCanvas.run {
                    // Label i sits i fifths of the canvas height above the baseline at height
                    // minus 100, which is the same scale the price curve uses.
                    drawText(
                        "Rp $value",
                        30f,
                        size.height - leftPadding - (size.height * i / ySteps),
                        paint
                    )
                }
            }

            // ==== Garis dan Area
            val linePath = Path()
            val heightScale = size.height
            val lineAreaPadding = leftPadding
            var lastDataPointX = 0f
            prices.forEachIndexed { i, value ->
                val nextVal = if (i + 1 < prices.size) prices[i + 1] else prices.last()
                // A price maps linearly so that min lands on the baseline and max lands a full
                // canvas height above it, which is 100 px above the canvas top, inside the Box's
                // top padding.
                val currentY = heightScale - lineAreaPadding - ((value - min) / stepValue * heightScale).toFloat()
                val nextX = leftPadding + ((i + 1) * xAxisSpace)
                val nextY = heightScale - lineAreaPadding - ((nextVal - min) / stepValue * heightScale).toFloat()
                val indexX = leftPadding + 40f + (i * xAxisSpace)
                if (i == 0) linePath.moveTo(indexX, currentY)
                lastDataPointX = (indexX + nextX) / 2f
                // Each segment uses the data point as its control point and ends at the midpoint
                // toward the next point, so the curve bends toward each price without passing
                // through it; the last point pairs with itself.
                linePath.quadraticTo(indexX, currentY, lastDataPointX, ((nextY + currentY) / 2f))
            }

            // Copying the path lets the closing edges be added for the fill without changing the
            // stroked line.
            val fillPath = android.graphics.Path(linePath.asAndroidPath())
                .asComposePath()
                .apply {
                    // The path drops to the baseline under the curve's last end, runs back to the
                    // left margin, and close returns it to the first point.
                    lineTo(lastDataPointX, size.height - lineAreaPadding)
                    lineTo(leftPadding, size.height - lineAreaPadding)
                    close()
                }

            drawPath(
                path = fillPath,
                brush = Brush.verticalGradient(
                    colors = listOf(fillColor, Color.Transparent),
                    startY = 0f, // Dari atas
                    endY = size.height - lineAreaPadding // Ke bawah
                )
            )

            drawPath(
                path = linePath,
                color = lineColor,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
            )

            val yLabelPadding = 12.dp.toPx()
            drawContext.canvas.nativeCanvas.run {
                val textX = leftPadding / 2f
                // A negative Y places the title above the canvas, inside the box's top padding.
                val textY = yLabelPadding - 100
                // The paint is shared with the axis labels, so its color is restored afterwards
                val previousColor = paint.color
                paint.color = Color.Green.toArgb()
                drawText(
                    "Harga",
                    textX,
                    textY,
                    paint
                )
                paint.color = previousColor
            }

            // ==== Horizontal line of highlightValue
            if (highlightValue != null) {
                // This uses the curve's scale, so the dashed line crosses the curve wherever the
                // curve equals highlightValue.
                val yValue = ((highlightValue - min) / stepValue)
                val highlightY = size.height - lineAreaPadding - (yValue * size.height).toFloat()

                drawLine(
                    color = Color.Red,
                    start = Offset(lineAreaPadding, highlightY), // dari kiri chart, sejajar posisi garis
                    end = Offset(size.width, highlightY),         // ke sisi kanan canvas
                    strokeWidth = 2.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f) // garis putus-putus
                )
            }
        }
    }
}
