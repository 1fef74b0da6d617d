package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState

/**
 * Mode only chooses true or false. Unlisted modes, including negatives, set true.
 */
class BooleanStateSetter(
    private val expandedState: MutableState<Boolean>,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        expandedState.value = when (mode) {
            // These cases close a menu, picker or dialog
            2, 4, 5, 8, 9, 11 -> false
            // All other cases open it
            else -> true
        }
    }
}
