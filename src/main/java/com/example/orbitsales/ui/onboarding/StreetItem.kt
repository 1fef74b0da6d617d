/*
 * Shows the customer's street text field with the given value and sends its edits to the view
 * model's onStreetChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.StreetItem(
  street: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Street",
    placeholder = "e.g. Maka Al Mukarama Rd",
    text = street,
    onTextChange = viewmodel::onStreetChange,
  )
}
