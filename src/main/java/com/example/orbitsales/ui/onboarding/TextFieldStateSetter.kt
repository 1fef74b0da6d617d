/*
 * Setter handed to a text field. It writes the new text into fieldState unchanged, with no
 * trimming or validation. Every caseIndex, including the else branch, does the same.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState

class TextFieldStateSetter(
    private val fieldState: MutableState<String>,
    private val caseIndex: Int
) : (String) -> Unit {

    override fun invoke(value: String) {

        when (caseIndex) {
            0 -> {
                fieldState.value = value
            }
            1 -> {
                fieldState.value = value
            }
            2 -> {
                fieldState.value = value
            }
            3 -> {
                fieldState.value = value
            }
            else -> {
                fieldState.value = value
            }
        }
    }
}
