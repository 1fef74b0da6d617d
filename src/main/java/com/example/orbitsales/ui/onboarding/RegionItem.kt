/*
 * Shows the customer's region text field with the given value and sends its edits to the view
 * model's onRegionChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.RegionItem(
  region: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Region",
    placeholder = "e.g. Banaadir",
    text = region,
    onTextChange = viewmodel::onRegionChange,
  )
}
