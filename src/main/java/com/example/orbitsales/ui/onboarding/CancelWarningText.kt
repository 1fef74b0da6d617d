/*
 * Holds one shared composable lambda with the cancel confirmation warning, styled as medium body
 * text.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CancelWarningText {
    /**
     * The message states that cancelling releases the assigned IMEI and deletes the pending
     * customer profile, so it must stay accurate to that behavior.
     */
    val instance: @Composable (() -> Unit) = {
        Text(
            "Are you sure you want to cancel? This will release the assigned IMEI and delete the pending customer profile. This action cannot be undone.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
