/*
 * Shows the phone input as a lazy list item. PhoneInputField gets the country code and number from
 * two MutableStates, and its edits are written back into them. Each change handler is remembered
 * in its own replace group, so both stay the same lambda across recompositions.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.example.orbitsales.ui.components.PhoneInputField
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.example.orbitsales.ui.components.emit

class PhoneNumberFieldItem(private val countryCodeState: MutableState<String>, private val phoneNumberState: MutableState<String>) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading .value during composition subscribes this item to the state, so a new
            // country code recomposes it with the updated value.
            val countryCode = countryCodeState.value
            // Remember the change handlers across recompositions
            composer.startReplaceGroup(-64189225)
            var onCountryCodeChange = composer.rememberedValue()
            if (onCountryCodeChange === Composer.Empty) {
                onCountryCodeChange = countryCodeState.let { mutableState -> { code: String -> mutableState.value = code } }
                composer.updateRememberedValue(onCountryCodeChange)
            }
            composer.endReplaceGroup()
            val phoneNumber = phoneNumberState.value
            // This key differs from the first group's, which keeps the two remembered handlers in
            // separate slots so neither returns the other's lambda.
            composer.startReplaceGroup(-64186127)
            var onPhoneNumberChange = composer.rememberedValue()
            if (onPhoneNumberChange === Composer.Empty) {
                onPhoneNumberChange = phoneNumberState.let { mutableState -> { number: String -> mutableState.value = number } }
                composer.updateRememberedValue(onPhoneNumberChange)
            }
            composer.endReplaceGroup()
            composer.emit {
            PhoneInputField(
                countryCode,
                onCountryCodeChange as (String) -> Unit,
                phoneNumber,
                onPhoneNumberChange as (String) -> Unit,
                "Phone Number",
                Modifier.fillMaxWidth()
            )
            }
        }
    }
}
