/*
 * Builds the lazy-list item for a failed deposit. It is a full-width card with 12 dp rounded
 * corners, tinted Blush at 8% alpha, and DepositErrorContent draws its body, invoked with the
 * card's column scope. depositErrorItem returns a composable lambda that creates the holder each
 * time it composes.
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
import com.example.orbitsales.theme.Blush

private class ErrorItem(private val state: DepositState.Error) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Blush.copy(alpha = 0.08f))
        ) {
            DepositErrorContent(state).invoke(this)
        }
    }
}

// The deposit step's item for a failed deposit.
internal fun depositErrorItem(state: DepositState.Error): @Composable LazyItemScope.() -> Unit = { ErrorItem(state)(this) }
