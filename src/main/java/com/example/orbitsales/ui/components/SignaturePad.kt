package com.example.orbitsales.ui.components

import androidx.compose.animation.core.ComposeLambda
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.example.orbitsales.theme.DarkTertiary
import com.example.orbitsales.ui.onboarding.OnboardingWizardComposable

/** One finished stroke of the signature. */
class PathState(val path: Path, val strokeWidth: Float = 6f)

/**
 * The contract's signature pad: black strokes on white. Each finished stroke reports
 * (signed, bitmap of every stroke) to [onResult]; Clear reports (false, null).
 */
@Composable
fun SignaturePad(onResult: OnboardingWizardComposable) {
    val paths = remember { mutableStateOf<List<PathState>>(ArrayList()) }
    val currentPath = remember { mutableStateOf<Path?>(null) }
    val canvasSize = remember { mutableStateOf(Size.Zero) }
    val hasSigned = remember { mutableStateOf(false) }
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .border(1.dp, DarkTertiary, RoundedCornerShape(8.dp))
                .semantics { contentDescription = "Signature pad" }
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .onSizeChanged { canvasSize.value = it.toSize() }
                    .pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { start ->
                                currentPath.value = Path().apply { moveTo(start.x, start.y) }
                                hasSigned.value = true
                            },
                            onDragEnd = SignatureActions(onResult, currentPath, paths, canvasSize, 1),
                            onDrag = { change, dragAmount ->
                                change.consume()
                                ComposeLambda(11, currentPath)(change, dragAmount)
                            }
                        )
                    }
            ) {
                val stroke = Stroke(width = 6f, cap = StrokeCap.Round, join = StrokeJoin.Round)
                paths.value.forEach { drawPath(it.path, Color.Black, style = stroke) }
                currentPath.value?.let { drawPath(it, Color.Black, style = stroke) }
            }
        }
        TextButton(onClick = SignatureActions(onResult, paths, currentPath, hasSigned, 0), enabled = hasSigned.value) {
            Text("Clear Signature")
        }
    }
}
