/*
 * Function object giving every list item a null content type.
 */
package com.example.orbitsales.ui.onboarding

private class DirectSaleItemContentType : (Any) -> String? {
    override fun invoke(item: Any): String? = null
}
