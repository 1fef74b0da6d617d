/*
 * Shows a credit-check error as a full-width card with 8dp rounded corners on a faint Blush tint,
 * and leaves the message layout to CreditErrorMessage.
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

@Composable
internal fun LazyItemScope.CreditErrorCard(error: CreditCheckState.Error) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(8.dp),
        colors   = CardDefaults.cardColors(
            containerColor = com.example.orbitsales.theme.Blush.copy(alpha = 0.1f)
        )
    ) { CreditErrorMessage(error) }
}
