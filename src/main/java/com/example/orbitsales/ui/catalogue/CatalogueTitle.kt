/*
 * Renders the fixed "Device Catalogue" heading text.
 */
package com.example.orbitsales.ui.catalogue

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CatalogueTitle {
    @Composable
    operator fun invoke(): Unit = Text("Device Catalogue")
}
