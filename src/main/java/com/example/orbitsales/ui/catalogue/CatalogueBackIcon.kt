/*
 * Draws the auto-mirrored back arrow, which flips in right-to-left layouts and is described as
 * "Back" for accessibility.
 */
package com.example.orbitsales.ui.catalogue

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object CatalogueBackIcon {
    @Composable
    operator fun invoke(): Unit = Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}
