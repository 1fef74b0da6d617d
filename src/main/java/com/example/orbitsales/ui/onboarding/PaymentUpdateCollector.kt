/*
 * Turns payment status updates into deposit states on the onboarding view model, but only for the
 * deposit intent it is currently tracking. A "completed" update fetches the intent again before it
 * reports success and saves the wizard state.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.fcm.PaymentUpdateBus
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentUpdateCollector(
    private val viewModel: com.example.orbitsales.ui.onboarding.OnboardingViewModel
) : FlowCollector<PaymentUpdateBus.PaymentUpdate> {

        override suspend fun emit(value: PaymentUpdateBus.PaymentUpdate) {
            // Without a tracked deposit intent, no update can match, so every update is dropped.
            val intentId = viewModel.depositIntentId ?: return
            if (value.intentId != intentId) return
            // Status strings other than these three fall through and leave the deposit state
            // unchanged.
            when (value.status) {
                "completed" -> {
                    try {
                        // Success carries the freshly fetched intent, not the pushed data. If that
                        // fetch throws, the state becomes StillProcessing instead of Error,
                        // because the payment itself was reported complete.
                        val intent = viewModel.repository.api.getPaymentIntent(intentId)
                        viewModel._depositState.value = DepositState.Success(intent)
                        viewModel.saveWizardState()
                    } catch (e: Exception) {
                        viewModel._depositState.value = DepositState.StillProcessing(
                            "Payment confirmed. Tap 'Check Status' to continue."
                        )
                    }
                }
                "failed" -> {
                    viewModel._depositState.value = DepositState.Error(
                        value.errorMessage ?: "Payment failed or was rejected."
                    )
                }
                "cancelled" -> {
                    viewModel._depositState.value = DepositState.Error(
                        "Payment was cancelled."
                    )
                }
            }
        }
    }
