/*
 * Draws the dropdown's arrow icon and flips the shared `expandedState` on each click, so a menu
 * reading the same state opens or closes.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/* Trailing arrow of the relationship dropdown; clicking it toggles the menu. */
internal class RelationshipDropdownArrowLambda(val expandedState: MutableState<Boolean>) {

    @Composable
    fun Content() {
        val imageVector = Icons.Filled.ArrowDropDown
        // With no keys, `remember` keeps the lambda from the first composition, which goes on
        // writing to the `expandedState` captured then.
        val onClick = remember { { expandedState.value = !expandedState.value } }
        Icon(
            imageVector,
            contentDescription = "Expand",
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}
