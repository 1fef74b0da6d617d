/*
 * Builds the content of the main wizard button from the step number, the deposit state and whether
 * the button is enabled. It is an extension on RowScope, so it must be called inside a Row-based
 * slot, as WizardSurfaceContent does with with(...) { invoke() } in Button's content.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Label for the main action button.
 */
class ActionButtonLabel(
    private val enabled: Boolean,
    private val stepState: androidx.compose.runtime.MutableState<Int>,
    private val depositState: androidx.compose.runtime.MutableState<DepositState>
) {
    /**
     * Step 8 is the only step whose label depends on the deposit state; every other step ends in
     * the plain Continue text.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Spinner while the deposit is being collected or awaiting confirmation
        if (stepState.value == 8 && (
                depositState.value is DepositState.Collecting ||
                depositState.value is DepositState.AwaitingConfirmation)) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
            // The 8 dp gap keeps the spinner off the text.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = if (depositState.value is DepositState.Collecting)
                    "Processing..." else "Awaiting...",
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium
            )
            // Returning here skips the Text below, so a single label never shows both a spinner
            // and Collect Deposit or Continue.
            return
        }
        // Example: step 8 with Success gives Continue, step 8 in any other non-spinner state gives
        // Collect Deposit, and step 3 gives Continue. When the button is disabled, the text is
        // drawn at half-alpha onSurface.
        Text(
            // Once the deposit is received, the button moves on.
            text = if (stepState.value == 8 && depositState.value !is DepositState.Success) "Collect Deposit" else "Continue",
            color = if (enabled) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            style = MaterialTheme.typography.titleMedium
        )
    }
}
