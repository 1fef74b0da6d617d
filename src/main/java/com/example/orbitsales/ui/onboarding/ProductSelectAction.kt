package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState
import com.example.orbitsales.data.network.ProductResponse

/**
 * Builds a click callback that toggles a device's selection. The isSelected value captured when
 * the callback was built decides whether the click clears the id or sets it.
 */
internal fun ProductSelectAction(
    isSelected: Boolean,
    productResponse: ProductResponse,
    viewModel: OnboardingViewModel,
    selectedProductId: MutableState<String?>
): () -> Unit {
    return {
        selectedProductId.value = if (isSelected)
            null
        else
            productResponse.id

        // Plans are requested only when the click selected the device, not when it cleared the
        // selection.
        if (selectedProductId.value != null) {
            viewModel.loadPlansForProduct(productResponse.id)
        }
    }
}
