/*
 * Picks one of three outcomes from the current input: a Blush warning, a neutral counter, or no
 * text at all.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.LightOnPrimary

/**
 * With non-blank input under 15 digits and no loading, the message shows in Blush, e.g. "12345" gives
 * "(5/15)".
 */
@Composable
fun ImeiValidationHint(isLoading: Boolean, imeiInput: MutableState<String>) {
    // Whitespace-only input counts as blank and shows nothing; length counts characters of any
    // kind, so "12a45" reads as 5/15.
    if (!imeiInput.value.isBlank() && imeiInput.value.length != 15 && !isLoading) {
        Text(
            text = "IMEI must be exactly 15 digits (${imeiInput.value.length}/15)",
            color = Blush
        )
    } else if (imeiInput.value.isNotBlank()) {
        // Reached for 15-character input, or any non-blank input while loading, e.g. "12345" while
        // loading gives "5/15 digits".
        Text(
            text = "${imeiInput.value.length}/15 digits",
            color = LightOnPrimary
        )
    }
}
