/*
 * Binds the first name field to the caller's `valueState`. Each composition reads the current
 * value, and each edit writes the new string straight back, so the caller owns the text.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/* First name field of the credit scoring step. */
internal class Step1FirstNameItemLambda(val valueState: MutableState<String>) {

    @Composable
    fun Content() {
        val value = valueState.value
        val onValueChange = remember { { newValue: String -> valueState.value = newValue } }
        StatefulTextField("First Name", "e.g. Jane", value, onValueChange)
    }
}
