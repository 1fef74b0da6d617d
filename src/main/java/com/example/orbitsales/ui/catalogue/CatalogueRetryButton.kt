package com.example.orbitsales.ui.catalogue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Renders the "Retry" label as button row content, in the theme's onPrimary colour so it contrasts
 * with a primary-coloured background.
 */
internal object CatalogueRetryButton {
    @Composable
    operator fun invoke(scope: RowScope): Unit =
        Text("Retry", color = MaterialTheme.colorScheme.onPrimary)
}
