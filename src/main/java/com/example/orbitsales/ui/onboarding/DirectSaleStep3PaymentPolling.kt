/*
 * Polls payment intent status through the view model every five seconds, but only if the payment
 * was awaiting confirmation on entry.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Polls payment intent status at regular intervals.
 */

internal class DirectSaleStep3PaymentPolling(
    private val viewModel: DirectSaleViewModel,
    private val paymentState: MutableState<PaymentState>
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (paymentState.value !is PaymentState.AwaitingConfirmation) return

        // There is no exit condition: the loop stops only when the calling coroutine is cancelled
        // at delay.
        while (true) {
            delay(5_000L)
            viewModel.pollPaymentIntentStatus()
        }
    }
}
