/*
 * Shows the first guarantor's region text field with the passed value and sends each edit to
 * onGuarantor1RegionChange on the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorRegionItem(
  guarantorRegion: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Guarantor 1 Region",
    placeholder = "e.g. Banaadir",
    text = guarantorRegion,
    onTextChange = viewmodel::onGuarantor1RegionChange,
  )
}
