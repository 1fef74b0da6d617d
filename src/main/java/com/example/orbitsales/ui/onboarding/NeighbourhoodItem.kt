/*
 * Shows the customer's neighbourhood text field with the given value and sends its edits to the
 * view model's onNeighbourhoodChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.NeighbourhoodItem(
  neighbourhood: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Neighbourhood",
    placeholder = "e.g. Hodan",
    text = neighbourhood,
    onTextChange = viewmodel::onNeighbourhoodChange,
  )
}
