/*
 * Holds one shared composable lambda with the "Select relationship" prompt in muted body text.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SelectRelationshipTitle {
    /**
     * The onSurfaceVariant color keeps the prompt readable on surfaceVariant backgrounds.
     */
    val instance: @Composable (() -> Unit) = {
        Text(
            "Select relationship",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
