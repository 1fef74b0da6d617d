package androidx.compose.animation.core

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Shared one-argument lambda for animation frames and prefetch results; [kind] selects the branch.
 */
class AnimationLambda(
    @JvmField val lastValue: Any?,
    @JvmField val scrollScope: Any?,
    @JvmField val velocity: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            2 -> {
                val scope = p1 as AnimationScope<*, *>
                val value = (scope.value as Number).toFloat()
                val lastValue = lastValue as Ref.FloatRef
                val delta = value - lastValue.element
                val consumed = (scrollScope as ScrollScope).scrollBy(delta)
                lastValue.element = (scope.value as Number).toFloat()
                (velocity as Ref.FloatRef).element = (scope.velocity as Number).toFloat()
                // A leftover above 0.5 cancels the animation: delta 10 with 9.3 consumed leaves 0.7.
                // lastValue still moves to the frame value, so the unconsumed part is not retried.
                if (abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
            }
        }
    }
}
