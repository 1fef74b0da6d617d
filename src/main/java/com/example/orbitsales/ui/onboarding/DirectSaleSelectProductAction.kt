/*
 * Click callback bound to one product: invoking it passes that product to the view model's
 * selectProduct.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.ProductResponse

internal class DirectSaleSelectProductAction(
    private val viewModel: DirectSaleViewModel,
    private val product: ProductResponse
) : () -> Unit {
    override fun invoke() {
        viewModel.selectProduct(product)
    }
}
