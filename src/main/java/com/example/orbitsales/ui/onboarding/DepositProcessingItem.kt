/*
 * Builds the lazy-list item shown while a deposit is still processing. It is a full-width card
 * with 12 dp rounded corners on the surfaceVariant container color, and
 * DepositStillProcessingContent draws its body from the same state. depositStillProcessingItem
 * returns a composable lambda that creates a fresh holder for that state each time it composes.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ── Deposit processing card ────────────────────────────────────────────────────

private class DepositProcessingItem(private val state: DepositState.StillProcessing) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
        ) {
            DepositStillProcessingContent(state)
        }
    }
}

// The deposit step's item for a payment still being processed.
internal fun depositStillProcessingItem(state: DepositState.StillProcessing): @Composable LazyItemScope.() -> Unit = { DepositProcessingItem(state)(this) }
