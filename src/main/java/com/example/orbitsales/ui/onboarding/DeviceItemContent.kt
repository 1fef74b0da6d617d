/*
 * Renders one row of the device list: the device card and, under the selected device only, its
 * plan area. The plan area shows a spinner while plans load, a notice when there are none, or one
 * PlanCard per plan. Row state arrives as MutableState holders shared with the caller. Clicking a
 * device toggles selectedProductId and asks the view model for that product's plans. Clicking a
 * plan hands the product and plan to the view model's selectProduct.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

/**
 * Holds the list and the shared state so the row can be rendered per index. Reading the
 * MutableState values inside invoke makes the row recompose when any of them changes.
 */
internal class DeviceItemContent(
    val items: List<ProductResponse>,
    val selectedProductId: MutableState<String?>,
    val viewModel: OnboardingViewModel,
    val isLoadingPlans: MutableState<Boolean>,
    val availablePlans: MutableState<List<PlanResponse>>,
    val selectedProduct: MutableState<SelectedProduct?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection is matched by id, so a device with id "a1" counts as selected only while
        // selectedProductId holds "a1".
        val isSelected = selectedProductId.value == item.id
        LiveDeviceCard(
            product = item,
            isSelected = isSelected,
            onClick = ProductSelectAction(
                isSelected = isSelected,
                productResponse = item,
                viewModel = viewModel,
                selectedProductId = selectedProductId
            )
        )

        if (isSelected) {
            Spacer(modifier = Modifier.height(8.dp))
            // Loading is checked first. While isLoadingPlans is true the spinner shows, even if
            // availablePlans still holds an earlier list.
            when {
                isLoadingPlans.value -> Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }

                // An empty list with loading finished shows this notice instead of any plan card.
                availablePlans.value.isEmpty() -> Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                ) {
                    Text(
                        text = "No cash plans available for this product.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(12.dp)
                    )
                }

                else -> availablePlans.value.forEach { plan ->
                    val isPlanSelected = selectedProduct.value?.product?.id == item.id &&
                            selectedProduct.value?.plan?.id == plan.id
                    // A plan is highlighted only when selectedProduct matches both this device's
                    // id and this plan's id. The same plan id under another device stays
                    // unhighlighted.
                    PlanCard(
                        plan = plan,
                        isSelected = isPlanSelected,
                        onClick = PlanSelectAction(
                            viewModel = viewModel,
                            productResponse = item,
                            planResponse = plan
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
