/*
 * Hint shown under the IMEI field: while the text is non-blank, it shows the length out of 15, in
 * Blush when isValid is false and in LightOnPrimary otherwise.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.LightOnPrimary

/**
 * IMEI hint text showing digit count or validation status.
 */

internal class DirectSaleImeiHint(
    private val isValid: Boolean,
    private val imeiText: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // Reading the state here lets recomposition follow edits; isValid is fixed at
        // construction.
        val text = imeiText.value
        // Blank text matches neither branch, so nothing is drawn; "12345" with isValid false shows
        // "(5/15)".
        when {
            text.isNotBlank() && !isValid -> {
                Text(
                    "IMEI must be exactly 15 digits (${text.length}/15)",
                    color = Blush
                )
            }

            text.isNotBlank() -> {
                Text(
                    "${text.length}/15 digits",
                    color = LightOnPrimary
                )
            }
        }
    }
}
