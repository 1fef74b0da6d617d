package com.example.orbitsales.ui.auth

sealed class ForgotPasswordState {
    object Idle : ForgotPasswordState()
    object Loading : ForgotPasswordState()
    /**
     * The code went out; destination is where the server says it was delivered, if it says.
     */
    data class CodeSent(val phone: String, val tenantCode: String, val destination: String?) : ForgotPasswordState()
    object Success : ForgotPasswordState()
    data class Error(val message: String) : ForgotPasswordState()
}
