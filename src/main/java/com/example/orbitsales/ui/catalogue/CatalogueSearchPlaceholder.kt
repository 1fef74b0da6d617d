/*
 * Renders the hint text "Search devices..." as a placeholder composable.
 */
package com.example.orbitsales.ui.catalogue

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CatalogueSearchPlaceholder {
    @Composable
    operator fun invoke(): Unit = Text("Search devices...")
}
