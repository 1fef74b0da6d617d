/*
 * Picks the primary button's text from the step counter: step 4 reads "Submit Swap", step 5
 * "Done", and any other step "Continue".
 */
package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState

@Composable
internal fun RowScope.DeviceSwapButtonLabel(stepState: IntState) {
    // The text color is onPrimary for every step up to 5 and onSurfaceVariant only above it, so
    // step 6 shows "Continue" in onSurfaceVariant.
    Text(text = when (stepState.intValue) {
            4 -> "Submit Swap"
            5 -> "Done"
            else -> "Continue"
        }, color = if (stepState.intValue == 4 || stepState.intValue == 5 || stepState.intValue < 4) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant)
}
