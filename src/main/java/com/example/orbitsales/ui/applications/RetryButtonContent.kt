/*
 * Draws the Retry label in the theme's onPrimary colour, and as a RowScope extension it can be
 * called only inside row content.
 */
package com.example.orbitsales.ui.applications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.RetryButtonContent() {
    Text("Retry", color = MaterialTheme.colorScheme.onPrimary)
}
