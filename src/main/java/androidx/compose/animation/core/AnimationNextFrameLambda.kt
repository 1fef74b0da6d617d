package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

/**
 * Runs a later animation frame on the scope stored in [scopeRef].
 */
class AnimationNextFrameLambda(
    scopeRef: Ref.ObjectRef<Any?>,
    scale: Float,
    animation: Animation<Any?, AnimationVector>,
    animationState: AnimationState<Any?, AnimationVector>,
    onFinished: (Any?) -> Unit
) : (Any?) -> Any? {
    @JvmField
    val scopeRef: Ref.ObjectRef<Any?> = scopeRef

    @JvmField
    val scale: Float = scale

    @JvmField
    val animation: Animation<Any?, AnimationVector> = animation

    @JvmField
    val animationState: AnimationState<Any?, AnimationVector> = animationState

    @JvmField
    val onFinished: (Any?) -> Unit = onFinished

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val nanos = value as Long
        // Requires AnimationFirstFrameLambda to have stored the scope first; an unset reference
        // throws NullPointerException.
        val scope = scopeRef.element!! as AnimationScope<Any?, AnimationVector>
        return Unit
    }
}
