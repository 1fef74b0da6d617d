/*
 * Draws the default Material search icon with the accessibility description "Search".
 */
package com.example.orbitsales.ui.catalogue

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object CatalogueSearchIcon {
    @Composable
    operator fun invoke(): Unit = Icon(Icons.Default.Search, contentDescription = "Search")
}
