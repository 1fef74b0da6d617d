/*
 * Loads the product catalogue and per-product plans through the injected repository and exposes
 * them as read-only flows. Construction starts a product fetch. That fetch moves the state from
 * Loading to Success or Error and derives the brand list from the same items. Plan fetches run on
 * their own and only touch the plans flow.
 */
package com.example.orbitsales.ui.catalogue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.PlanResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CatalogueViewModel @Inject constructor(
    private val repository: OrbitRepository
) : ViewModel() {

    private val _state = MutableStateFlow<CatalogueState>(CatalogueState.Loading)
    val state: StateFlow<CatalogueState> = _state.asStateFlow()

    // Plans for a specific product
    private val _plans = MutableStateFlow<List<PlanResponse>>(emptyList())
    val plans: StateFlow<List<PlanResponse>> = _plans.asStateFlow()

    /**
     * Each call launches its own coroutine, so overlapping calls can finish out of order and the
     * last to complete wins.
     */
    fun fetchPlansForProduct(productId: String) {
        viewModelScope.launch {
            try {
                val response = repository.apiService.getProductPlans(productId)
                _plans.value = response
            } catch (e: Exception) {
                // Any failure clears the plans rather than keeping those of a previously requested
                // product.
                _plans.value = emptyList()
            }
        }
    }

    private val _brands = MutableStateFlow<List<String>>(emptyList())
    val brands: StateFlow<List<String>> = _brands.asStateFlow()

    /**
     * Loading starts as soon as Hilt creates the view model, so the state leaves Loading without
     * any call from the UI.
     */
    init {
        fetchProducts()
    }

    fun fetchProducts() {
        viewModelScope.launch {
            // Resetting to Loading first lets a retry show progress again after an Error.
            _state.value = CatalogueState.Loading
            try {
                // Need the branch ID from the user — get it from me endpoint
                val currentUser = runCatching { repository.apiService.getMe() }.getOrNull()
                // Without getMe (offline) the repository still answers from its cache; only its failure ends in Error.
                val response = repository.getProducts(currentUser?.branchId)
                _state.value = CatalogueState.Success(response.items)
                // Brands are trimmed before deduplication, so " Acme" and "Acme" count once, and
                // the list is sorted in case-sensitive natural order.
                _brands.value = response.items
                    .map { it.brand.trim() }
                    .distinct()
                    .sorted()
            } catch (e: Exception) {
                // Brands keep their previous value on failure, and only the state switches to
                // Error with its default message.
                _state.value = CatalogueState.Error()
            }
        }
    }
}
