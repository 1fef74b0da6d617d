/*
 * Draws the body of a verified-device card from an ImeiState.Valid: a heading in LightOnPrimary,
 * then IMEI, product name and status lines from valid.device in the surface-variant text colour.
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
import com.example.orbitsales.theme.LightOnPrimary

/**
 * Content for the verified device card.
 */
@Composable
internal fun ColumnScope.DirectSaleImeiVerifiedContent(valid: ImeiState.Valid) {
    // The 16dp padding is applied inside the card's own column, the same inset the
    // failed-verification content uses, so both states line up.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "✓ Device Verified",
            color = LightOnPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            "IMEI: ${valid.device.imei}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // A null productName prints "Product: Unknown" rather than the word null.
        Text(
            "Product: ${valid.device.productName ?: "Unknown"}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // status goes through string interpolation, so it shows in its toString form.
        Text(
            "Status: ${valid.device.status}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
