/*
 * Draws the given text in the muted onSurfaceVariant colour with bodyMedium type, keeping no state
 * of its own.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/* Placeholder text shown inside the stateful text field. */
internal class StatefulTextFieldLambda(val text: String) {

    @Composable
    fun Content() {
        Text(
            text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
