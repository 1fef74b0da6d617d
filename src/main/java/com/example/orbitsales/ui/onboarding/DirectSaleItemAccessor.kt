/*
 * Function object over a product list, called with an item index.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.ProductResponse

private class DirectSaleItemAccessor(private val items: List<ProductResponse>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here, before null is returned.
        items[index]
        return null
    }
}
