/*
 * One two-argument function class serves several Compose callbacks, with kind choosing the branch
 * and each branch casting captured and the arguments to the types it expects. Kinds 2 and 3
 * compute alignment offsets, while kinds 5 and 6 read a text label or action title inside a
 * replace group. Kind 8 converts platform rectangles before asking an inclusion strategy, and kind
 * 11 extends a drawn path from pointer changes. Any unmatched kind returns Unit and ignores its
 * inputs.
 */
package androidx.compose.animation.core

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import com.example.orbitsales.data.network.CommissionStatementItem
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.preferences.ThemePreferences
import com.example.orbitsales.ui.performance.PerformanceViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Shared two-argument lambda (recompose restarts, alignment, pointer and flow callbacks);
 * [kind] selects the branch.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * changedFlags is accepted but dropped, so instances built either way behave the same.
     */
    constructor(changedFlags: Int, kind: Int, captured: Any?) : this(kind, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        2 -> {
            val size = p1 as IntSize
            // Height is stored in the low 32 bits of the packed size.
            val height = size.height
            // Aligns zero-height content in the given height: bias -1 gives 0, and bias 0 with
            // height 100 gives round(50 × 1) = 50.
            val y =
                (captured as BiasAlignment.Vertical).align(0, height)
            // x is always 0, so only the vertical position depends on the alignment.
            IntOffset(0, y)
        }
        3 -> {
            val size = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            // IntSize.Zero is a zero size, so this places a zero-size point inside the given size.
            (captured as Alignment).align(IntSize.Zero, size, layoutDirection)
        }
        5 -> {
            val classification = captured as TextClassification
            val composer = p1 as Composer
            // The start and end calls must stay paired around the label read so the composer's
            // group structure stays balanced.
            composer.startReplaceGroup(950061013)
            val text = classification.label.toString()
            composer.endReplaceGroup()
            text
        }
        6 -> {
            val action = captured as RemoteAction
            val composer = p1 as Composer
            // Uses its own group key, distinct from the label branch, around the title read.
            composer.startReplaceGroup(-1376593684)
            val text = action.title.toString()
            composer.endReplaceGroup()
            text
        }
        8 -> {
            // Both platform RectF values become Compose Rects because the strategy compares
            // Compose rectangles; the branch returns the strategy's Boolean.
            val textBounds: Rect = (p1 as RectF).toComposeRect()
            val targetBounds: Rect = (p2 as RectF).toComposeRect()
            (captured as TextInclusionStrategy).isIncluded(textBounds, targetBounds)
        }
        11 -> {
            val change = p1 as PointerInputChange
            val currentPath = captured as MutableState<Path?>
            val current = currentPath.value
            // When the state holds no path yet, no segment is drawn for this change.
            if (current != null) {
                // Position is packed as two float bit patterns: x high, y low.
                val position = change.position
                current.lineTo(
                    position.x,
                    position.y
                )
            }
            // A copy is written back instead of the mutated instance, so the state receives a
            // different object and its readers see a new value.
            val path: AndroidPath = AndroidPath()
            val previous = currentPath.value
            // previous!! throws NullPointerException if the state still holds null at this point.
            path.addPath(previous!!)
            currentPath.value = path
            Unit
        }
        else -> {
            // Kinds without a branch return Unit and never cast captured or either argument.
            Unit
        }
    }
}
