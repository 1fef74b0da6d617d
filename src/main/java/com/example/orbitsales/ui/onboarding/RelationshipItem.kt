/*
 * Renders a free-text field for the first guarantor's relationship detail and passes its edits to
 * onGuarantor1RelationshipDetailChange, not to the dropdown's relationship handler.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.RelationshipItem(
  relationship: String,
  viewmodel: OnboardingViewModel,
) {
  StatefulTextField(
    label = "Specify Relationship",
    placeholder = "e.g. Business Partner",
    text = relationship,
    onTextChange = viewmodel::onGuarantor1RelationshipDetailChange,
  )
}
