/*
 * Fills the submit button's row with either a progress spinner or a text label, depending on the
 * current submit state.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.SubmitButtonContent(
    submitState: State<SubmitTicketState>,
) {
    // Only Submitting shows the 24 dp spinner. Every other state, including Success and Error,
    // shows the "Submit Ticket" label. Both use onPrimary as their colour.
    if (submitState.value is SubmitTicketState.Submitting) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.onPrimary,
        )
    } else {
        Text(
            "Submit Ticket",
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
