/*
 * Shows the customer's first-name text field with the given value and wires its edits to the view
 * model's onFirstNameChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.FirstNameItem(
  firstName: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "First Name",
    placeholder = "e.g. Jane",
    text = firstName,
    onTextChange = viewmodel::onFirstNameChange,
  )
}
