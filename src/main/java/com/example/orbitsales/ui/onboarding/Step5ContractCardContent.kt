/*
 * Wraps the contract text in a padded LazyColumn with one item, so a long contract scrolls inside
 * the enclosing Column.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.Step5ContractCardContent(text: String) {
    // A single item still gets lazy-list scrolling, and it supplies the LazyItemScope that
    // Step5ContractItemContent requires.
    LazyColumn(modifier = Modifier.padding(16.dp)) {
        item { Step5ContractItemContent(text) }
    }
}
