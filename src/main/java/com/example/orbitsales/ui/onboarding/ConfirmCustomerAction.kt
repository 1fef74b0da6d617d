package com.example.orbitsales.ui.onboarding

/**
 * Action to create the customer if needed, then advance the wizard step.
 */
class ConfirmCustomerAction(
    private val viewModel: OnboardingViewModel
) {
    suspend operator fun invoke() {
        // On false the step stays where it is and nothing is saved.
        if (viewModel.createCustomerIfNeeded()) {
            viewModel.currentStep.value++
            viewModel.saveWizardState()
        }
    }
}
