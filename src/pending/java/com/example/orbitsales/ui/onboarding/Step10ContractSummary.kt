package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Close button label for the contract summary step.
 */
internal val CloseButtonLabel: @Composable RowScope.() -> Unit =
    @Composable {
        // The RowScope receiver lets this label fill any content slot that takes a RowScope
        // lambda.
        Text(
            text = "Close & Return Home",
            style = MaterialTheme.typography.labelLarge,
        )
    }
