/*
 * Renders the first guarantor's relationship dropdown, showing guarantorDetail and passing each
 * new choice to onGuarantor1RelationshipChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.GuarantorDetailItem(
  guarantorDetail: String,
  viewmodel: OnboardingViewModel,
) {
  RelationshipDropdown(
    value = guarantorDetail,
    onValueChange = viewmodel::onGuarantor1RelationshipChange,
  )
}
