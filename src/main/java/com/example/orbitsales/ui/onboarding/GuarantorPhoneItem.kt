/*
 * Renders the first guarantor's phone input at full width from a country code and a number that
 * are kept as separate values.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.orbitsales.ui.components.PhoneInputField

@Composable
fun LazyItemScope.GuarantorPhoneItem(
  countryCode: String,
  phoneNumber: String,
  viewmodel: OnboardingViewModel,
) {
  // Each part reports to its own view model handler, so callers must supply both current values.
  PhoneInputField(
    modifier = Modifier.fillMaxWidth(),
    label = "Guarantor 1 Phone Number",
    countryCode = countryCode,
    onCountryCodeChange = viewmodel::onGuarantor1PhoneCountryCodeChange,
    phoneNumber = phoneNumber,
    onPhoneNumberChange = viewmodel::onGuarantor1PhoneNumberChange,
  )
}
