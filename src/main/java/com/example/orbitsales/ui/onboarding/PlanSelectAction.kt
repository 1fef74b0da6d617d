package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

/**
 * Builds a click callback. Each time it runs, it passes the captured product and plan to
 * viewModel.selectProduct.
 */
internal fun PlanSelectAction(
    viewModel: OnboardingViewModel,
    productResponse: ProductResponse,
    planResponse: PlanResponse
): () -> Unit {
    return {
        viewModel.selectProduct(productResponse, planResponse)
    }
}
