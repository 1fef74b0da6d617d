/*
 * Models the deposit flow as one sealed set of states, so a `when` over DepositState can be
 * checked for every case, with data attached only where a state carries it.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.PaymentIntentResponse

sealed class DepositState {
    object Idle                                               : DepositState()
    object Collecting                                         : DepositState()
    /**
     * Holds the payment intent id whose confirmation is still pending.
     */
    data class AwaitingConfirmation(val intentId: String)    : DepositState()
    data class StillProcessing(val message: String)          : DepositState()
    data class Success(val intent: PaymentIntentResponse)    : DepositState()
    data class Error(val message: String)                    : DepositState()
}
