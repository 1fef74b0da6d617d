package com.example.orbitsales.ui.onboarding

/**
 * Action to start collecting the downpayment.
 */
class CollectDepositAction(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke() {
        // Only starts the intent; this action never advances the step.
        viewModel.createDownpaymentIntent()
    }
}
