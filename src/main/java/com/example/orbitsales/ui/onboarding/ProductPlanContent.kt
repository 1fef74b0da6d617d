/*
 * Composable content that shows either a device card or a plan card for subject: mode 0 casts it
 * to ProductResponse for LiveDeviceCard, and any other mode casts it to PlanResponse for PlanCard,
 * both receiving isSelected and onSelect.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composer
import com.example.orbitsales.ui.components.emit
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

class ProductPlanContent(
    private val subject: Any,
    private val isSelected: Boolean,
    private val onSelect: () -> Unit,
    changed: Int,
    private val mode: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        when (mode) {
            0 -> {
                composer.emit { LiveDeviceCard(subject as ProductResponse, isSelected, onSelect) }
            }
            else -> {
                composer.emit { PlanCard(subject as PlanResponse, isSelected, onSelect) }
            }
        }
    }
}
