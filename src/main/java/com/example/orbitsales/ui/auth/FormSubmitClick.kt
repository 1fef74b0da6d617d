/*
 * Builds a click handler that reads four Compose states and submits their values to one of two
 * view models. Kind 0 treats the view model as AuthViewModel and calls login. Any other kind
 * treats it as SupportViewModel and calls submitTicket. The casts happen only when the handler
 * runs, so a state or view model of the wrong type throws ClassCastException on click.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.example.orbitsales.ui.support.SupportViewModel
import kotlin.text.Regex

class FormSubmitClick(
    private val viewModel: ViewModel,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> run {
            val authViewModel = viewModel as AuthViewModel
            val countryCode = firstState.value as String
            val phone = secondState.value as String
            // Leading zeros are stripped before the phone is joined to the country code, so "+44"
            // with "07700" becomes "+447700".
            authViewModel.login(
                "getphone",
                countryCode + phone.replace(Regex("^0+"), ""),
                thirdState.value as String,
                fourthState.value as Boolean
            )
        }
        else -> run {
            val supportViewModel = viewModel as SupportViewModel
            // Only the first element of the selected category pair is sent.
            val category = firstState.value as Pair<*, *>
            supportViewModel.submitTicket(
                category.first as String,
                secondState.value as String,
                thirdState.value as String,
                fourthState.value as Boolean
            )
        }
    }
}
