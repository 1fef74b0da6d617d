/*
 * Models the catalogue screen as loading, a loaded product list, or an error that carries a
 * default message.
 */
package com.example.orbitsales.ui.catalogue

import com.example.orbitsales.data.network.ProductResponse

sealed class CatalogueState {
    object Loading : CatalogueState()
    data class Success(val products: List<ProductResponse>) : CatalogueState()
    data class Error(val message: String = "Failed to load catalogue") : CatalogueState()
}
