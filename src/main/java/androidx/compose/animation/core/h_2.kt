package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

/**
 * Runs a later animation frame on the scope stored in [e].
 */
class h_2(
    scopeRef: Ref.ObjectRef<Any?>,
    scale: Float,
    animation: Animation<Any?, AnimationVector>,
    animationState: AnimationState<Any?, AnimationVector>,
    onFinished: (Any?) -> Unit
) : (Any?) -> Any? {
    @JvmField
    val e: Ref.ObjectRef<Any?> = scopeRef

    @JvmField
    val f: Float = scale

    @JvmField
    val g: Animation<Any?, AnimationVector> = animation

    @JvmField
    val h: AnimationState<Any?, AnimationVector> = animationState

    @JvmField
    val i: (Any?) -> Unit = onFinished

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val nanos = value as Long
        // Requires f_2 to have stored the scope first; an unset reference throws
        // NullPointerException.
        val scope = e.element!! as AnimationScope<Any?, AnimationVector>
        return Unit
    }
}
