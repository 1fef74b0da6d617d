package com.example.orbitsales.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A smooth line through the points, the area under it filled; the lowest value sits on the bottom edge. */
@JvmName("LineGraph")
@Composable
fun LineGraph(points: ArrayList<Float>, fillColor: Color, lineColor: Color) {
    val min = points.minOrNull() ?: 0f
    val range = ((points.maxOrNull() ?: 0f) - min).takeIf { it != 0f } ?: 1f
    Canvas(Modifier.fillMaxWidth().height(160.dp), onDraw = LineChartDrawer(points, fillColor, lineColor, min, range))
}
