/*
 * Shows the first guarantor's first-name field with the given value, and its edits go to
 * onGuarantor1FirstNameChange on the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorFirstNameItem(
  firstName: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "First Name",
    placeholder = "Guarantor 1 First Name",
    text = firstName,
    onTextChange = viewmodel::onGuarantor1FirstNameChange,
  )
}
