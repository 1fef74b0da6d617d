package androidx.compose.animation.core

/**
 * A zero-argument function that queries the captured [transition] in the way chosen by [kind].
 */
class TransitionDurationLambda(transition: Transition<*>, kind: Int) : () -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val transition: Transition<*> = transition

    override fun invoke(): Any? {
        return when (kind) {
            else -> {
                transition.totalDurationNanos
            }
        }
    }
}
