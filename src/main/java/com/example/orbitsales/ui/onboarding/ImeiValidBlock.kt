/*
 * Shows a verified device as a padded column: a success heading in LightOnPrimary, then three
 * detail lines read from the device in ImeiState.Valid, all in the theme's onSurfaceVariant
 * colour.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

@Composable
fun ImeiValidBlock(validState: ImeiState.Valid) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "✓ Device Verified",
            color = LightOnPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        // The IMEI is interpolated exactly as stored on the device, with no formatting or masking.
        Text(
            text = "IMEI 1: ${validState.device.imei}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // A null productName shows "Unknown"; an empty string is not null, so it gives a bare
        // "Product: " line.
        Text(
            text = "Product: ${validState.device.productName ?: "Unknown"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // The status appears through its string form, so its toString decides the wording.
        Text(
            text = "Status: ${validState.device.status}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
