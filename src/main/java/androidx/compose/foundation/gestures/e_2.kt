package androidx.compose.foundation.gestures

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * One Function0 for three captures and a kind; the captures are cast to the types that kind
 * expects.
 */
@Suppress("UNCHECKED_CAST")
class e_2(val a: Any?, val b: Any?, val c: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Dashboard New Sale: with direct sale enabled, ask for the sale type; else start onboarding.
            3 -> if ((b as State<*>).value == true) (c as MutableState<Boolean>).value = true else (a as () -> Unit)()
        }
    }
}
