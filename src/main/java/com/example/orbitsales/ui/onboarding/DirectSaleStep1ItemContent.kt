/*
 * Item renderer for the step 1 product list: for an index, it shows that product's card with a
 * select action bound to the same product.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.orbitsales.data.network.ProductResponse

/**
 * Renders the content for an item in the step 1 products list.
 */

internal class DirectSaleStep1ItemContent(
    private val items: List<ProductResponse>,
    private val viewModel: DirectSaleViewModel
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or indexing throws.
        val product = items[index]
        DirectSaleLiveDeviceCard(
            product = product,
            onSelectProduct = DirectSaleSelectProductAction(viewModel, product)
        )
    }
}
