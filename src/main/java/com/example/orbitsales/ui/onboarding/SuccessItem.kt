/*
 * Builds the lazy-list item for a completed deposit. It is a full-width card with 12 dp rounded
 * corners, tinted LightOnPrimary at 8% alpha, whose content comes from SuccessCardColumnContent.
 * depositSuccessItem returns a composable lambda that wraps the given state in a new holder and
 * invokes it whenever the item composes.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

private class SuccessItem(private val state: DepositState.Success) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = LightOnPrimary.copy(alpha = 0.08f))
        ) {
            SuccessCardColumnContent(state).invoke(this)
        }
    }
}

// The deposit step's item for a completed deposit.
internal fun depositSuccessItem(state: DepositState.Success): @Composable LazyItemScope.() -> Unit = { SuccessItem(state)(this) }
