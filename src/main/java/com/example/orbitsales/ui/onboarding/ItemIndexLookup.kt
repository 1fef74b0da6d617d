package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.ProductResponse

/**
 * Reads items[index], so an out-of-range index throws, then always returns null.
 */
internal class ItemIndexLookup(val items: List<ProductResponse>) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
