/*
 * Draws the wizard's top app bar on the surface color, with WizardTopBarTitle in the title slot
 * and WizardTopBarNavigation as the navigation icon. Both share the step holder; only the
 * navigation slot receives the action and view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/**
 * Top bar for the onboarding wizard.
 * Shows the title and the navigation icon.
 */
class WizardTopBar(
    private val stepState: androidx.compose.runtime.MutableState<Int>,
    private val action: com.example.orbitsales.NavActionLambda,
    private val viewModel: OnboardingViewModel
) {
    /**
     * TopAppBar is experimental in Material 3, so this opt-in is required.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = {
                WizardTopBarTitle(stepState)
            },
            navigationIcon = {
                WizardTopBarNavigation(stepState, action, viewModel)
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        )
    }
}
