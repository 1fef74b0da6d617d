/*
 * Draws the body of a failed IMEI verification card: a heading in the Blush colour, then the
 * message carried by the Invalid state in a dimmer shade of that same colour.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

/**
 * Content for the failed verification card.
 */
@Composable
internal fun ColumnScope.DirectSaleImeiFailedContent(invalid: ImeiState.Invalid) {
    // The 16dp padding sits on this inner column, so the inset stays the same whatever container
    // the caller wraps it in.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "✗ Verification Failed",
            color = Blush,
            style = MaterialTheme.typography.titleMedium
        )
        // Alpha 0.8 keeps the message in the error colour but makes it less prominent than the
        // heading.
        Text(
            invalid.message,
            color = Blush.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
