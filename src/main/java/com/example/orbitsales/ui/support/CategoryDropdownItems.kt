/*
 * Adds one dropdown menu item for each category pair, labelled with the pair's second element.
 * Clicking an item writes the whole pair into the shared selection state and clears the shared
 * expanded flag, which closes the menu.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.CategoryDropdownItems(
    categories: List<Pair<String, String>>,
    menuExpandedState: MutableState<Boolean>,
    selectedCategoryState: MutableState<Pair<String, String>>,
) {
    for (categoryItem in categories) {
        // Keyed on the pair, so each item keeps its click lambda across recompositions and gets a
        // new one only when its pair changes.
        val onItemSelected = remember(categoryItem) {
            {
                selectedCategoryState.value = categoryItem
                menuExpandedState.value = false
            }
        }
        DropdownMenuItem(
            text = { Text(categoryItem.second) },
            onClick = onItemSelected,
        )
    }
}
