/*
 * Shows a confirmation line for a Success submit state. The line includes the ticket number of the
 * created ticket and uses the LightOnPrimary colour.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

@Composable
internal fun ColumnScope.SuccessMessage(successState: SubmitTicketState.Success) {
    // The ticket number comes from the success state's ticket and appears between a leading
    // check-mark symbol and the fixed wording.
    Text(
        text = "\u2713 Ticket ${successState.ticket.ticketNumber} created successfully!",
        modifier = Modifier.padding(16.dp),
        color = LightOnPrimary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
