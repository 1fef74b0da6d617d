/*
 * Shows the message from an Error submit state as padded body text in the Blush theme colour.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

@Composable
internal fun ColumnScope.ErrorMessage(errorState: SubmitTicketState.Error) {
    Text(
        text = errorState.message,
        modifier = Modifier.padding(16.dp),
        color = Blush,
        style = MaterialTheme.typography.bodyMedium,
    )
}
