/*
 * A one-argument function that keeps seven captured animation values in public fields. When
 * called, it casts its argument to Long and returns Unit.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

/**
 * Creates the animation scope on the first frame, runs that frame and stores the scope in [scopeRef].
 */
class AnimationFirstFrameLambda(
    scopeRef: Ref.ObjectRef<Any?>,
    initialValue: Any?,
    animation: Animation<Any?, AnimationVector>,
    initialVelocity: AnimationVector,
    animationState: AnimationState<Any?, AnimationVector>,
    scale: Float,
    onFinished: (Any?) -> Unit
) : (Any?) -> Any? {
    @JvmField
    val scopeRef: Ref.ObjectRef<Any?> = scopeRef

    @JvmField
    val initialValue: Any? = initialValue

    @JvmField
    val animation: Animation<Any?, AnimationVector> = animation

    @JvmField
    val initialVelocity: AnimationVector = initialVelocity

    @JvmField
    val animationState: AnimationState<Any?, AnimationVector> = animationState

    @JvmField
    val scale: Float = scale

    @JvmField
    val onFinished: (Any?) -> Unit = onFinished

    override fun invoke(value: Any?): Any? {
        // A null or non-Long argument makes this cast throw, so nothing is returned.
        val nanos = value as Long
        return Unit
    }
}
