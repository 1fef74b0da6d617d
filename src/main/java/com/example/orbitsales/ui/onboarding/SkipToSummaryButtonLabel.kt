/*
 * Holds one shared RowScope button label lambda reading "Skip to Summary", shown as muted body
 * text.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SkipToSummaryButtonLabel {
    /**
     * The onSurfaceVariant color and body style make this read as a secondary action next to the
     * main buttons.
     */
    val instance: @Composable (RowScope.() -> Unit) = {
        Text(
            "Skip to Summary",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
