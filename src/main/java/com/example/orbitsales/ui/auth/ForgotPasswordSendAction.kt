/*
 * Clears the error state and asks ForgotPasswordViewModel to send a reset code for the tenant code
 * and phone read from compose state when invoked. Both caseId branches do the same work.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.runtime.MutableState

class ForgotPasswordSendAction(
    private val viewModel: ForgotPasswordViewModel,
    private val errorState: MutableState<String?>,
    private val countryCodeState: MutableState<String?>,
    private val phoneState: MutableState<String?>,
    private val tenantCodeState: MutableState<String?>,
    private val caseId: Int
) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                errorState.value = null
                // The phone joins the country code with the local number stripped of leading
                // zeros, e.g. "+27" and "0712345" give "+27712345".
                viewModel.forgotPassword(tenantCodeState.value as String, countryCodeState.value as String + (phoneState.value as String).trimStart('0'))
            }
            else -> {
                errorState.value = null
                viewModel.forgotPassword(tenantCodeState.value as String, countryCodeState.value as String + (phoneState.value as String).trimStart('0'))
            }
        }
    }
}
