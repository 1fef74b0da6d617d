/*
 * Shows the first guarantor's street text field with the passed value and sends each edit to
 * onGuarantor1StreetChange on the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorStreetItem(
  guarantorStreet: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Guarantor 1 Street",
    placeholder = "e.g. Maka Al Mukarama Rd",
    text = guarantorStreet,
    onTextChange = viewmodel::onGuarantor1StreetChange,
  )
}
