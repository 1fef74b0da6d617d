/*
 * Renders the first guarantor's neighbourhood text field from the passed value and routes its
 * edits to the view model's onGuarantor1NeighbourhoodChange handler.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorNeighbourhoodItem(
  guarantorNeighbourhood: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Guarantor 1 Neighbourhood",
    placeholder = "e.g. Hodan",
    text = guarantorNeighbourhood,
    onTextChange = viewmodel::onGuarantor1NeighbourhoodChange,
  )
}
