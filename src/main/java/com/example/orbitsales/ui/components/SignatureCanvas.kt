/*
 * Implements a signature pad in Compose. Drag gestures build strokes as lists of touch points, and
 * the Canvas redraws the finished strokes plus the one still being drawn. Each time a drag ends,
 * all finished strokes are drawn into a new bitmap, which is passed to the callback. The draw pass
 * stores the canvas size, and the gesture handler reads it to size that bitmap, so a capture
 * relies on at least one earlier draw. The clear button resets all state and reports null.
 */
package com.example.orbitsales.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.DarkTertiary
import com.example.orbitsales.theme.PrimaryGold

/**
 * onSignatureCaptured gets a new bitmap after every completed stroke, holding every stroke so far,
 * or null after clearing.
 */
@Composable
fun SignatureCanvas(
    modifier: Modifier,
    onSignatureCaptured: (android.graphics.Bitmap?) -> Unit
) {
    // Finished strokes are replaced with a new list on each change, never mutated in place, so the
    // state write triggers a redraw.
    var strokes by remember { mutableStateOf<List<List<Offset>>>(ArrayList()) }
    // Null while no drag is active; onDrag's safe call then drops moves instead of starting a
    // stroke.
    var currentStroke by remember { mutableStateOf<List<Offset>?>(null) }
    // Set only once a drag is recognised, which happens after touch slop, so a plain tap leaves
    // the clear button disabled.
    var hasSignature by remember { mutableStateOf(false) }
    // Stays Size.Zero until the first draw; coerceAtLeast(1) turns that into a 1x1 bitmap rather
    // than an invalid 0x0 one.
    var size by remember { mutableStateOf(Size.Zero) }

    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .border(1.dp, DarkTertiary, RoundedCornerShape(8.dp))
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // The Unit key keeps this handler running across recompositions; it reads
                        // and writes state through the delegated properties, so it always sees
                        // current values.
                        detectDragGestures(
                            onDragStart = {
                                currentStroke = listOf(it)
                                hasSignature = true
                            },
                            onDragEnd = {
                                currentStroke?.let { stroke ->
                                    strokes = strokes + listOf(stroke)
                                }
                                currentStroke = null
                                // Capture the signature as a Bitmap
                                val bitmap = android.graphics.Bitmap.createBitmap(
                                    size.width.toInt().coerceAtLeast(1),
                                    size.height.toInt().coerceAtLeast(1),
                                    android.graphics.Bitmap.Config.ARGB_8888
                                )
                                val bitmapCanvas = android.graphics.Canvas(bitmap)
                                val paint = android.graphics.Paint().apply {
                                    // Matches the on-screen stroke (color, 3px width, round caps)
                                    // so the bitmap looks like the display; the white box
                                    // background is not painted in, so untouched pixels stay
                                    // transparent.
                                    color = PrimaryGold.toArgb()
                                    strokeWidth = 3f
                                    style = android.graphics.Paint.Style.STROKE
                                    strokeCap = android.graphics.Paint.Cap.ROUND
                                    isAntiAlias = true
                                }
                                strokes.forEach { stroke ->
                                    for (index in 1 until stroke.size) {
                                        // Segments join consecutive points, so a stroke of 3
                                        // points gives 2 lines, and a single-point stroke draws
                                        // nothing.
                                        val lastPoint = stroke[index - 1]
                                        val point = stroke[index]
                                        bitmapCanvas.drawLine(lastPoint.x, lastPoint.y, point.x, point.y, paint)
                                    }
                                }
                                onSignatureCaptured(bitmap)
                            },
                            onDrag = { change, _ ->
                                change.consume()
                                currentStroke = currentStroke?.let { it + change.position }
                            }
                        )
                    }
            ) {
                // Remember the drawing area so the captured bitmap matches it
                size = this.size
                (strokes + listOfNotNull(currentStroke)).forEach { stroke ->
                    stroke.forEachIndexed { index, point ->
                        if (index > 0) {
                            // The screen pass also includes currentStroke, so the line follows the
                            // finger before the drag ends, whereas the bitmap holds only finished
                            // strokes.
                            val lastPoint = stroke[index - 1]
                            drawLine(
                                color = PrimaryGold,
                                start = lastPoint,
                                end = point,
                                strokeWidth = 3f,
                                cap = StrokeCap.Round
                            )
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // Clearing also sends null so the caller can drop any bitmap it kept from earlier
            // strokes.
            TextButton(
                onClick = {
                    strokes = ArrayList()
                    currentStroke = null
                    hasSignature = false
                    onSignatureCaptured(null)
                },
                enabled = hasSignature
            ) {
                // The text is greyed out while there is nothing to clear.
                Text(
                    text = "Clear Signature",
                    color = if (hasSignature) Blush else DarkTertiary
                )
            }
        }
    }
}
