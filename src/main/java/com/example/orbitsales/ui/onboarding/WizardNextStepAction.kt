/*
 * Handles the wizard's next-step press by deciding from the current step number whether to
 * advance, wait or start background work. The step is read from currentStepState but advanced
 * through viewModel.currentStep. Steps 3 and 8 can launch coroutines in coroutineScope. Step 6
 * advances only on a valid IMEI.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WizardNextStepAction(
    private val coroutineScope: CoroutineScope,
    private val viewModel: OnboardingViewModel,
    private val currentStepState: MutableState<Int>,
    private val imeiState: MutableState<ImeiState>,
    private val depositState: MutableState<DepositState>
) : () -> Unit {

    override fun invoke() {
        when {
            // Step 3 does not change currentStep in this method; it only launches launchStep3Work.
            currentStepState.value == 3 -> {
                coroutineScope.launch {
                    launchStep3Work(viewModel)
                }
            }
            currentStepState.value == 6 -> {
                if (imeiState.value is ImeiState.Valid) viewModel.currentStep.value += 1
            }
            // A successful deposit advances the step. While the deposit is Collecting or
            // AwaitingConfirmation, a press does nothing. From any other state, such as Error or
            // StillProcessing, the press launches launchStep8Work again.
            currentStepState.value == 8 -> {
                if (depositState.value is DepositState.Success) {
                    viewModel.currentStep.value += 1
                } else if (depositState.value !is DepositState.Collecting &&
                    depositState.value !is DepositState.AwaitingConfirmation
                ) {
                    coroutineScope.launch {
                        launchStep8Work(viewModel)
                    }
                }
            }
            else -> {
                // Only this default path calls saveWizardState; the advances on steps 6 and 8 do
                // not.
                viewModel.currentStep.value += 1
                viewModel.saveWizardState()
            }
        }
    }
}
