/*
 * Draws a line chart of numeric values into a Compose DrawScope. Values are spread evenly across
 * the width and scaled vertically against minValue and valueRange. They are joined by a smoothed
 * cubic path, the area under it is filled with a fading vertical gradient, and the same path is
 * then stroked on top.
 */
package com.example.orbitsales.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class LineChartDrawer(
    private val points: ArrayList<*>,
    private val fillColor: Color,
    private val lineColor: Color,
    private val minValue: Float,
    private val valueRange: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope): Unit {
        val size = scope.size
        val width = size.width
        val height = size.height
        // The segment count is at least 1, so 0 or 1 points never divide by zero; for example, 5
        // points on a width of 400 give a step of 100.
        val segment = if (points.size - 1 < 1) 1 else (points.size - 1)
        val step = width / segment

        // Map each value to a point, with the minimum at the bottom edge
        val mapped: List<Offset> = points.mapIndexed { idx, item ->
            val value = (item as Number).toFloat()
            // With minValue 10, valueRange 20 and height 200, a value of 20 maps to y = 200 - 0.5
            // * 200 = 100, while 10 lands on the bottom edge and 30 on the top; any item that is
            // not a Number throws ClassCastException.
            val y = height - ((value - minValue) / valueRange) * height

            val x = (idx * step)
            Offset(x, y)
        }

        val shaderStart = Offset(0f, 0f)
        // The gradient spans the whole canvas height: half-alpha fillColor at the top fades to
        // transparent at the bottom.
        val shaderEnd = Offset(
            x = 0f,
            y = height
        )
        val fillColors = listOf(
            fillColor.copy(alpha = 0.5f),
            Color.Transparent
        )
        val fillBrush = Brush.linearGradient(
            fillColors,
            start = shaderStart,
            end = shaderEnd
        )

        // Smooth curve through the points, control points at the horizontal midpoint
        val path = Path().apply {
            if (mapped.isNotEmpty()) {
                moveTo(mapped.first().x, mapped.first().y)
                for (idx in 0 until mapped.size - 1) {
                    val curX = mapped[idx].x
                    val curY = mapped[idx].y
                    val nextX = mapped[idx + 1].x
                    val nextY = mapped[idx + 1].y
                    // Both control points share the midpoint x and take the end y values, so each
                    // segment leaves and enters horizontally and its y stays between the two point
                    // values.
                    val ctrlX = (curX + nextX) / 2f
                    cubicTo(
                        ctrlX, curY,
                        ctrlX, nextY,
                        nextX, nextY
                    )
                }
            }
        }
        // The fill copies the curve, drops to the bottom edge under the last point, runs back
        // under the first point and closes; with one point it encloses no area.
        val fillPath = Path().apply {
            addPath(path)
            if (mapped.isNotEmpty()) {
                lineTo(mapped.last().x, height)
                lineTo(mapped.first().x, height)
                close()
            }
        }
        // The fill is painted before the stroke so the line sits on top of it.
        scope.drawPath(fillPath, brush = fillBrush)

        val strokeStyle = Stroke(
            width = with(scope) { 4.dp.toPx() },
            cap = StrokeCap.Round
        )
        scope.drawPath(
            path,
            color = lineColor,
            style = strokeStyle
        )
    }
}
