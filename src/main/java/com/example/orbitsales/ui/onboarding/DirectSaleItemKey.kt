package com.example.orbitsales.ui.onboarding

/**
 * Stands in for the absent item key; calling it fails.
 */
private class DirectSaleItemKey : (Int) -> Any {
    /**
     * Throws NullPointerException for every index, so no key is returned.
     */
    override fun invoke(index: Int): Any = throw NullPointerException()
}
