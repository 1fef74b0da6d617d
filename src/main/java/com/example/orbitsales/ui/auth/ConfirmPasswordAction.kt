/*
 * Checks that the new password matches its confirmation and is long enough, then asks
 * ForgotPasswordViewModel to confirm the reset. It is a no-argument function object usable as a
 * click handler, reading every compose state when invoked and writing only errorState.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.runtime.MutableState

class ConfirmPasswordAction(
    private val viewModel: ForgotPasswordViewModel,
    private val newPasswordState: MutableState<String?>,
    private val confirmPasswordState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val countryCodeState: MutableState<String?>,
    private val phoneState: MutableState<String?>,
    private val tenantCodeState: MutableState<String?>,
    private val verificationCodeState: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // The match check runs first, so a mismatch is reported even when the password is also
        // shorter than 8 characters.
        if (newPasswordState.value != confirmPasswordState.value) {
            errorState.value = "Passwords do not match"
        } else if (newPasswordState.value!!.length < 8) {
            errorState.value = "Password must be at least 8 characters"
        } else {
            // Clearing the error first removes any earlier validation message before the request
            // starts.
            errorState.value = null
            viewModel.confirmForgotPassword(
                tenantCode = tenantCodeState.value as String,
                phone = countryCodeState.value as String + (phoneState.value as String).trimStart('0'),
                code = verificationCodeState.value as String,
                newPassword = newPasswordState.value as String
            )
        }
    }
}
