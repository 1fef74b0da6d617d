/*
 * Works like the first name binding, but with a fixed label and a caller-supplied placeholder.
 * Every edit is written straight into `valueState`, which the caller owns and reads.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/* National ID field of the credit scoring step. */
internal class Step1NationalIdItemLambda(
    val placeholder: String,
    val valueState: MutableState<String>
) {

    @Composable
    fun Content() {
        val value = valueState.value
        val onValueChange = remember { { newValue: String -> valueState.value = newValue } }
        StatefulTextField("National ID Number", placeholder, value, onValueChange)
    }
}
