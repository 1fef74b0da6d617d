/*
 * Shows the second element of the selected category pair as the label, and updates whenever the
 * shared selection changes.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun RowScope.CategoryButtonText(
    selectedCategoryState: MutableState<Pair<String, String>>,
) {
    Text(selectedCategoryState.value.second)
}
