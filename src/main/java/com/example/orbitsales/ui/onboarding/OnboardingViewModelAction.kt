/*
 * Runs an OnboardingViewModel action chosen by mode: 0 activates the customer, 1 submits the
 * application, 2 clears and resets the IMEI, 3 jumps to step 8, and any other value jumps to step
 * 10.
 */
package com.example.orbitsales.ui.onboarding

class OnboardingViewModelAction(
    private val viewModel: OnboardingViewModel,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> viewModel.activateCustomer()
            1 -> viewModel.submitApplication()
            2 -> { viewModel.scannedImei.value = ""; viewModel.resetImeiState() }
            3 -> viewModel.currentStep.value = 8
            else -> viewModel.currentStep.value = 10
        }
    }
}
