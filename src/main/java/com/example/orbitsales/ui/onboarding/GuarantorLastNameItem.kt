/*
 * Shows the first guarantor's last-name field with the given value and sends its edits to
 * onGuarantor1LastNameChange on the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorLastNameItem(
  lastName: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Last Name",
    placeholder = "Guarantor 1 Last Name",
    text = lastName,
    onTextChange = viewmodel::onGuarantor1LastNameChange,
  )
}
