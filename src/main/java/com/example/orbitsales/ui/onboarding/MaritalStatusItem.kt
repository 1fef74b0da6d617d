/*
 * Renders the marital status dropdown with two fixed options and sends the chosen option text to
 * onMaritalStatusChange.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.MaritalStatusItem(
  maritalStatus: String,
  viewmodel: OnboardingViewModel,
) {
  val statusOptions = listOf("Married", "Unmarried")
  // Stored status is shown with its first letter in upper case.
  val displayStatus = maritalStatus.replaceFirstChar { char ->
    char.uppercase()
  }
  // A stored "married" displays as "Married", which matches an option, and an empty status stays
  // empty.
  KycDropdown(
    label = "Marital Status",
    options = statusOptions,
    selectedValue = displayStatus,
    onValueChange = viewmodel::onMaritalStatusChange,
    placeholder = "Select marital status",
  )
}
