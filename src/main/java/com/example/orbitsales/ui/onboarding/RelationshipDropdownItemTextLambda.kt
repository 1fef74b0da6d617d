package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/* Text of a single relationship option in the dropdown menu. */
internal class RelationshipDropdownItemTextLambda(val optionText: String) {

    @Composable
    fun Content() {
        // Shows the option string unchanged.
        Text(optionText)
    }
}
