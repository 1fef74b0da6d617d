/*
 * Emits one DropdownMenuItem per option, in list order. Choosing an item first reports the option,
 * then sets `expandedState` to false, which closes the menu sharing that state.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/* Menu items of the relationship dropdown, one per option. */
internal class RelationshipDropdownMenuLambda(
    val options: List<String>,
    val onOptionSelected: (String) -> Unit,
    val expandedState: MutableState<Boolean>
) {

    @Composable
    fun Content() {
        for (option in options) {
            // The lambda is keyed on the callback and the option, so it is rebuilt when either
            // changes. `expandedState` is not a key.
            val onClick = remember(onOptionSelected, option) {
                {
                    onOptionSelected(option)
                    expandedState.value = false
                }
            }
            DropdownMenuItem(
                text = { RelationshipDropdownItemTextLambda(option).Content() },
                onClick = onClick
            )
        }
    }
}
