package androidx.compose.animation.core

import androidx.compose.foundation.gestures.MouseWheelScrollableKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Shared one-argument lambda for animation frames and prefetch results; [kind] selects the branch.
 */
class AnimationLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Unit {

    /**
     * Always builds kind 4, the prefetch branch: lines becomes third and measureResult fourth,
     * while foundationState and slot are not kept.
     */
    constructor(
        lineSizes: ArrayList<*>?,
        lineIndex: Ref.IntRef,
        lines: List<*>,
        foundationState: androidx.compose.foundation.i,
        slot: Int,
        measureResult: LazyGridMeasureResult,
    ) : this(lineSizes, lineIndex, lines, measureResult, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as AnimationScope<*, *>
                val animatable = first as Animatable<*, *>
                SuspendAnimationKt.i(scope, animatable.c)
                val scopeValue = scope.e as SnapshotMutableStateImpl<*>
                val clampedValue = Animatable.a(animatable, scopeValue.value)
                // Both states get the clamped value before onFrame runs, so the callback sees it;
                // only after that does scope.a() run and the flag in fourth turn true.
                val unchanged = clampedValue == scopeValue.value
                val onFrame = third as ((Any?) -> Any?)?
                if (!unchanged) {
                    (animatable.c.f as SnapshotMutableStateImpl<Any?>).value = clampedValue
                    ((second as AnimationState<*, *>).f as SnapshotMutableStateImpl<Any?>).value = clampedValue
                    onFrame?.invoke(animatable)
                    scope.a()
                    (fourth as Ref.BooleanRef).element = true
                } else {
                    onFrame?.invoke(animatable)
                }
            }
            1 -> {
                val frameTime = p1 as Long
                val frameTimeState = (first as MutableState<*>).value as State<*>?
                val playTime = if (frameTimeState != null) (frameTimeState.value as Number).toLong() else frameTime
                val transition = second as InfiniteTransition
                val startTime = transition.c
                val animations: MutableVector<*> = transition.a
                val durationScale = third as Ref.FloatRef
                val coroutineScope = fourth as CoroutineScope
                // Long.MIN_VALUE means no start time yet. A changed duration scale also restarts:
                // the start moves to this frame and every animation is flagged in l, so the next
                // pass resets its own start offset m.
                if (startTime == Long.MIN_VALUE ||
                    durationScale.element != SuspendAnimationKt.h(coroutineScope.coroutineContext)
                ) {
                    transition.c = frameTime
                    val content = animations.e
                    val size = animations.g
                    for (index in 0 until size) {
                        (content[index] as InfiniteTransition.TransitionAnimationState<*, *>).l = true
                    }
                    durationScale.element = SuspendAnimationKt.h(coroutineScope.coroutineContext)
                }
                val scale = durationScale.element
                if (scale == 0.0f) {
                    // With animations disabled every animation jumps to its target value.
                    val content = animations.e
                    val size = animations.g
                    for (index in 0 until size) {
                        val state = content[index] as InfiniteTransition.TransitionAnimationState<*, *>
                        val target = state.j.c
                        (state.h as SnapshotMutableStateImpl<Any?>).value = target
                        state.l = true
                    }
                } else {
                    // Play time is divided by the scale and truncated, e.g. 1,000,000 ns since
                    // start at scale 2.0 gives 500,000.
                    val playTimeNanos = ((playTime - transition.c) / scale).toLong()
                    val content = animations.e
                    val size = animations.g
                    var allFinished = true
                    for (index in 0 until size) {
                        val state = content[index] as InfiniteTransition.TransitionAnimationState<*, *>
                        // Finished animations are skipped and keep their last value; d is true
                        // while any animation is unfinished, and false for an empty vector.
                        if (!state.k) {
                            (state.`this$0`.b as SnapshotMutableStateImpl<Boolean>).value = false
                            if (state.l) {
                                state.l = false
                                state.m = playTimeNanos
                            }
                            // Each animation is sampled against its own start offset m, not the
                            // transition start.
                            val elapsed = playTimeNanos - state.m
                            (state.h as SnapshotMutableStateImpl<Any?>).value = state.j.f(elapsed)
                            state.k = state.j.e(elapsed)
                        }
                        if (!state.k) {
                            allFinished = false
                        }
                    }
                    (transition.d as SnapshotMutableStateImpl<Boolean>).value = !allFinished
                }
            }
            2 -> {
                val scope = p1 as AnimationScope<*, *>
                val value = ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                val lastValue = first as Ref.FloatRef
                val delta = value - lastValue.element
                val consumed = (second as ScrollScope).f(delta)
                lastValue.element = ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                (third as Ref.FloatRef).element = (scope.b() as Number).toFloat()
                // A leftover above 0.5 ends with scope.a(): delta 10 with 9.3 consumed leaves 0.7.
                // lastValue still moves to the frame value, so the unconsumed part is not retried.
                if (abs(delta - consumed) > 0.5f) {
                    scope.a()
                }
            }
            3 -> {
                val scope = p1 as AnimationScope<*, *>
                val value = ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                val lastValue = first as Ref.FloatRef
                val delta = value - lastValue.element
                if (!MouseWheelScrollableKt.a(delta)) {
                    val nestedScrollScope = third as NestedScrollScope
                    // When a returns false for the part c did not consume, scope.a() runs and the
                    // method returns before lastValue advances.
                    if (!MouseWheelScrollableKt.a(
                            delta - (second as MouseWheelScrollingLogic).c(nestedScrollScope, delta)
                        )
                    ) {
                        scope.a()
                        return
                    }
                    lastValue.element += delta
                }
                // fourth judges the accumulated value, not this frame's delta; true also ends with
                // scope.a().
                if ((fourth as androidx.compose.foundation.gestures.i).invoke(lastValue.element) as Boolean) {
                    scope.a()
                }
            }
            else -> {
                val scope = p1 as LazyLayoutPrefetchState.PrefetchResultScope
                val placeableCount = scope.a()
                var mainAxisSize = 0
                for (index in 0 until placeableCount) {
                    // Packed size: width in the high 32 bits, height in the low 32 bits.
                    mainAxisSize += (
                        if ((fourth as LazyGridMeasureResult).q == Orientation.Vertical) {
                            scope.b(index) and 0xffffffffL
                        } else {
                            scope.b(index) shr 32
                        }
                        ).toInt()
                }
                val lineSizes = first as ArrayList<Any?>?
                lineSizes?.add(mainAxisSize)
                val lineIndex = second as Ref.IntRef
                // lineIndex stops at lines.size and never passes it; a null lineSizes skips
                // recording but the index still advances.
                if (lineIndex.element != (third as List<*>).size) {
                    lineIndex.element++
                }
            }
        }
    }
}
