/*
 * Holds one shared composable lambda that draws the filled back arrow icon.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object BackIconContent {
    /**
     * The "Back" description is what accessibility services read, since the icon shows no text.
     */
    val instance: @Composable (() -> Unit) = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
    }
}
