/*
 * Holds one shared composable lambda that shows the cancel-application question in the theme's
 * large title style.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The lambda takes no receiver, so it fits any slot that takes a plain composable.
 */
internal object CancelApplicationTitle {
    val instance: @Composable (() -> Unit) = {
        Text("Cancel Application?", style = MaterialTheme.typography.titleLarge)
    }
}
