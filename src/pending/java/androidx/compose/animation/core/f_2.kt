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

    /**
     * The frame time serves as both the start and the last frame time of the new scope.
     */
    override fun invoke(value: Any?): Any? {
        val nanos = value as Long
        val anim = g
        val scope = AnimationScope(
            f,
            anim.c(),
            h,
            nanos,
            anim.g(),
            nanos,
            androidx.compose.animation.core.g(1, i)
        )
        SuspendAnimationKt.g(scope, nanos, j, anim, i, k)
        // The scope is stored only after its first frame has run; h_2 reads it from here on later
        // frames.
        e.element = scope
        return Unit
    }
}
