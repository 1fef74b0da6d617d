package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Calls loadProducts once on entering composition; the Unit key stops recompositions from
 * relaunching it.
 */
@Composable
internal fun LoadProductsAction(viewModel: OnboardingViewModel) {
    LaunchedEffect(Unit) { viewModel.loadProducts() }
}
