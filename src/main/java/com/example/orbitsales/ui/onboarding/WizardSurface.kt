/*
 * Draws the bottom bar of the onboarding wizard as an elevated Surface that wraps
 * WizardSurfaceContent, which holds the Back and main action buttons. The state holders, view
 * model and coroutine scope are passed straight through, so the buttons write into the same
 * holders the caller supplied.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Surface for wizard navigation buttons.
 * Contains the back button and main action button.
 */
class WizardSurface(
    private val stepState: androidx.compose.runtime.MutableState<Int>,
    private val cancelDialogState: androidx.compose.runtime.MutableState<Boolean>,
    private val creditCheckState: androidx.compose.runtime.MutableState<CreditCheckState>,
    private val selectedProductState: androidx.compose.runtime.MutableState<SelectedProduct?>,
    private val signedState: androidx.compose.runtime.MutableState<Boolean>,
    private val imeiState: androidx.compose.runtime.MutableState<ImeiState>,
    private val depositState: androidx.compose.runtime.MutableState<DepositState>,
    private val viewModel: OnboardingViewModel,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        // The delegated read makes this composable recompose whenever the step changes.
        val currentStep by stepState
        // From step 9 on no bar is drawn at all, so neither button can be pressed there.
        if (currentStep >= 9) return
        
        Surface(
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 8.dp
        ) {
            // Arguments are positional and follow WizardSurfaceContent's order, which puts
            // cancelDialogState before stepState. A new instance is built on each recomposition
            // and invoked at once with the trailing (); it keeps only references to the holders.
            WizardSurfaceContent(
                cancelDialogState,
                stepState,
                creditCheckState,
                selectedProductState,
                signedState,
                imeiState,
                depositState,
                viewModel,
                scope
            )()
        }
    }
}
