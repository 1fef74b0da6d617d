package androidx.compose.animation.core

/**
 * A zero-argument function that queries the captured [f] transition in the way chosen by [e].
 */
class k_2(transition: Transition<*>, kind: Int) : () -> Any? {
    @JvmField
    val e: Int = kind

    @JvmField
    val f: Transition<*> = transition

    override fun invoke(): Any? {
        return when (e) {
            else -> {
                f.totalDurationNanos
            }
        }
    }
}
