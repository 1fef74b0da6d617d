/*
 * Shows the failed IMEI verification state as a padded column: a fixed failure heading in Blush,
 * then the message carried by ImeiState.Invalid, so the text depends entirely on whatever message
 * that state holds.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

@Composable
fun ImeiInvalidBlock(invalidState: ImeiState.Invalid) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "✗ Verification Failed",
            color = Blush,
            style = MaterialTheme.typography.titleMedium
        )
        // Alpha 0.8 keeps the message in the heading's hue but a little fainter, marking it as
        // secondary detail.
        Text(
            text = invalidState.message,
            color = Blush.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
