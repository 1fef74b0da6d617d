package androidx.compose.animation.core

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.AndroidPath_androidKt
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectHelper_androidKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import com.example.orbitsales.data.network.CommissionStatementItem
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.preferences.ThemePreferences
import com.example.orbitsales.ui.catalogue.CatalogueScreenKt
import com.example.orbitsales.ui.components.ThemeToggleKt
import com.example.orbitsales.ui.performance.PerformanceScreenKt
import com.example.orbitsales.ui.performance.PerformanceViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Shared two-argument lambda (recompose restarts, alignment, pointer and flow callbacks);
 * [kind] selects the branch.
 */
class ComposeLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * changedFlags is dropped; the object behaves as one built from kind and captured alone.
     */
    constructor(changedFlags: Int, kind: Int, captured: Any?) : this(kind, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changed = RecomposeScopeImplKt.updateChangedFlags(1)
            (captured as InfiniteTransition).a(changed, composer)
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val changed = RecomposeScopeImplKt.updateChangedFlags(1)
            BoxKt.Box(captured as Modifier, composer, changed)
            Unit
        }
        2 -> {
            val size = p1 as IntSize
            // Height is stored in the low 32 bits of the packed size.
            val height = (size.a and 0xffffffffL).toInt()
            // x is always 0 and y from the alignment goes into the low 32 bits; the mask keeps a
            // negative y from filling the x half with sign bits.
            val packedOffset =
                ((captured as BiasAlignment.Vertical).a(0, height).toLong() and 0xffffffffL) or (0L shl 32)
            IntOffset(packedOffset)
        }
        3 -> {
            val size = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            val packedSize = size.a
            // 0L is a packed zero size, so this places a zero-size point inside the given size.
            val packedOffset = (captured as Alignment).a(0L, packedSize, layoutDirection)
            IntOffset(packedOffset)
        }
        4 -> {
            val composer = p1 as Composer
            val popupProperties: PopupProperties = DefaultTextContextMenuDropdownProvider_androidKt.a
            composer.L(666084174)
            val label = (captured as TextContextMenuItem).b
            composer.D()
            label
        }
        5 -> {
            val classification = captured as TextClassification
            val composer = p1 as Composer
            composer.L(950061013)
            val text = classification.label.toString()
            composer.D()
            text
        }
        6 -> {
            val action = captured as RemoteAction
            val composer = p1 as Composer
            composer.L(-1376593684)
            val text = action.title.toString()
            composer.D()
            text
        }
        7 -> {
            val change = p1 as PointerInputChange
            val offset = p2 as Offset
            change.a()
            (captured as Ref.LongRef).element = offset.a
            Unit
        }
        8 -> {
            val textBounds: Rect = RectHelper_androidKt.e(p1 as RectF)
            val targetBounds: Rect = RectHelper_androidKt.e(p2 as RectF)
            (captured as TextInclusionStrategy).a(textBounds, targetBounds)
        }
        9 -> {
            val composer = p1 as Composer
            val product = captured as ProductResponse
            CatalogueScreenKt.ProductCard(product, composer, RecomposeScopeImplKt.updateChangedFlags(9))
            Unit
        }
        10 -> {
            val composer = p1 as Composer
            val label = captured as String
            CatalogueScreenKt.EmptyCart(label, composer, RecomposeScopeImplKt.updateChangedFlags(1))
            Unit
        }
        11 -> {
            val change = p1 as PointerInputChange
            val currentPath = captured as MutableState<Path?>
            val current = currentPath.value
            // A null path skips the extension, but the !! below then throws, so the state must
            // hold a path before this runs.
            if (current != null) {
                // Position is packed as two float bit patterns: x high, y low.
                val position = change.c
                current.s(
                    Float.fromBits((position shr 32).toInt()),
                    Float.fromBits((0xffffffffL and position).toInt())
                )
            }
            // The copy is stored as a new object instead of mutating in place, so the state value
            // itself changes.
            val path: AndroidPath = AndroidPath_androidKt.a()
            val previous = currentPath.value
            Path.o(path, previous!!)
            currentPath.value = path
            Unit
        }
        12 -> {
            val composer = p1 as Composer
            val themePreferences = captured as ThemePreferences
            ThemeToggleKt.ThemeToggle(themePreferences, composer, RecomposeScopeImplKt.updateChangedFlags(9))
            Unit
        }
        13 -> {
            val composer = p1 as Composer
            val changed = RecomposeScopeImplKt.updateChangedFlags(1)
            PerformanceScreenKt.PerformanceScreen(captured as PerformanceViewModel, composer, changed)
            Unit
        }
        14 -> {
            val composer = p1 as Composer
            val statement = captured as CommissionStatementItem
            PerformanceScreenKt.CommissionStatementCard(statement, composer, RecomposeScopeImplKt.updateChangedFlags(1))
            Unit
        }
        else -> {
            // Fold step over the emitting context: p1 is the running count, and the result is
            // passed on with the next element.
            var count = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val collectElement = (captured as SafeCollector<*>).f[key]
            // The emitting job need not be the collector's job itself; its parent chain, climbing
            // only through ScopeCoroutine levels, must reach it.
            if (key === Job.Key) {
                val collectJob = collectElement as Job?
                // Walk up through scope coroutines until the collector's job is reached.
                var emissionParent = element as Job?
                while (emissionParent != null) {
                    if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                        break
                    }
                    val parentHandle = JobSupport.f.get(emissionParent) as ChildHandle?
                    emissionParent = parentHandle?.parent
                }
                // Stopping at a job that is not a ScopeCoroutine, or running out of parents,
                // before the collector's job means emission from another coroutine.
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // The job element counts only when the collector's context has a job.
                if (collectJob != null) {
                    count++
                }
            } else if (element !== collectElement) {
                // Int.MIN_VALUE marks a mismatch; later increments of one per element cannot bring
                // it back near zero. With three matching elements the result is p1 + 3.
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }
    }
}
