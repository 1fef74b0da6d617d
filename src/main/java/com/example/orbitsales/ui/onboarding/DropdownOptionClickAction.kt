/*
 * Click handler for one dropdown option. It passes the option to onOptionSelected and then sets
 * expandedState to false to close the menu. Both caseIndex branches run these same two steps.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState

class DropdownOptionClickAction(
    private val onOptionSelected: (String) -> Unit,
    private val option: String,
    private val expandedState: MutableState<Boolean>,
    private val caseIndex: Int
) : () -> Unit {

    override fun invoke() {

        when (caseIndex) {
            0 -> {
                onOptionSelected(option)
                expandedState.value = false
            }
            else -> {
                onOptionSelected(option)
                expandedState.value = false
            }
        }
    }
}
