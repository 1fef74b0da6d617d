package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

/**
 * Creates the animation scope on the first frame, runs that frame and stores the scope in [e].
 */
class f_2(
    scopeRef: Ref.ObjectRef<Any?>,
    initialValue: Any?,
    animation: Animation<Any?, AnimationVector>,
    initialVelocity: AnimationVector,
    animationState: AnimationState<Any?, AnimationVector>,
    scale: Float,
    onFinished: (Any?) -> Unit
) : (Any?) -> Any? {
    @JvmField
    val e: Ref.ObjectRef<Any?> = scopeRef

    @JvmField
    val f: Any? = initialValue

    @JvmField
    val g: Animation<Any?, AnimationVector> = animation

    @JvmField
    val h: AnimationVector = initialVelocity

    @JvmField
    val i: AnimationState<Any?, AnimationVector> = animationState

    @JvmField
    val j: Float = scale

    @JvmField
    val k: (Any?) -> Unit = onFinished

    override fun invoke(value: Any?): Any? {
        val nanos = value as Long
        val anim = g
        return Unit
    }
}
