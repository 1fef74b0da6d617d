/*
 * Builds the device selection list: a header item, then either a loading indicator while the
 * product list is empty or one item per product. Row rendering and content types are handed to
 * ProductListItem and ProductListContentType. Both receive the same snapshot of products, and the
 * row content also gets the expansion, plan and selection states.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

class ProductListContent(
    private val products: State<List<ProductResponse>>,
    private val expandedProductId: MutableState<String?>,
    private val viewModel: OnboardingViewModel,
    private val plansLoading: MutableState<Boolean>,
    private val plans: MutableState<List<PlanResponse>>,
    private val selectedProduct: MutableState<SelectedProduct?>
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        scope.item { deviceSelectionHeader() }
        // An empty list is always treated as still loading, so a load that returns no products
        // also shows the indicator.
        if (products.value.isEmpty()) {
            scope.item { productsLoadingIndicator() }
        } else {
            val currentProducts = products.value
            scope.items(
                count = currentProducts.size,
                contentType = ProductListContentType(currentProducts),
                itemContent = ProductListItem(
                    currentProducts,
                    expandedProductId,
                    viewModel,
                    plansLoading,
                    plans,
                    selectedProduct
                )
            )
        }
    }
}
