/*
 * Models a payment's stages: idle, processing, awaiting confirmation, then success with a
 * transaction id or failure with an error.
 */
package com.example.orbitsales.ui.onboarding

sealed class PaymentState {
    object Idle : PaymentState()
    data class Processing(val message: String) : PaymentState()
    data class AwaitingConfirmation(
        val message: String = "STK Push sent. Please check your phone."
    ) : PaymentState()
    data class Success(val transactionId: String) : PaymentState()
    data class Failed(val error: String) : PaymentState()
}
