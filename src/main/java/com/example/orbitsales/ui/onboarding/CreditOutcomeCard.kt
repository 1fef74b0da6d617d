/*
 * Shows a credit pre-check result as a card whose tint and title come from the response's outcome
 * string. The body layout is left to CreditResultContent, which receives the chosen title and
 * accent colour.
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
import com.example.orbitsales.data.network.CreditPreCheckResponse
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.Coral
import com.example.orbitsales.theme.LightOnPrimary

@Composable
internal fun LazyItemScope.CreditOutcomeCard(response: CreditPreCheckResponse) {
    val outcome      = response.outcome
    // The match is exact and case-sensitive. "approved" gives LightOnPrimary, but "Approved", like
    // any unknown value, falls to onSurfaceVariant.
    val accentColor  = when (outcome) {
        "approved"      -> LightOnPrimary
        "declined"      -> Blush
        "manual_review" -> Coral
        else            -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The else branch keeps every outcome renderable, so a new outcome value still gets a neutral
    // "Credit Check Info" card instead of failing.
    val cardTitle = when (outcome) {
        "approved"      -> "✓ Pre-Qualified"
        "declined"      -> "✗ Not Qualified"
        "manual_review" -> "⚑ Manual Review Required"
        else            -> "ℹ Credit Check Info"
    }
    // The container uses the same accent as the title at 10% alpha, so each outcome's card tint
    // matches its title colour.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(12.dp),
        colors   = CardDefaults.cardColors(
            containerColor = accentColor.copy(alpha = 0.1f)
        )
    ) { CreditResultContent(cardTitle, accentColor, response) }
}
