/*
 * Holds one shared lazy-list item lambda for the Device Selection page header. It uses the same
 * headline, dimmed subtitle and spacing layout as the credit scoring header.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DeviceSelectionHeaderContent {
    /**
     * Spacing here is 8dp between the lines and 24dp after them, matching the credit scoring
     * header. Change both together to keep the pages consistent.
     */
    val instance: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            "Device Selection",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Select the device and payment plan.",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(24.dp))
    }
}
