/*
 * Holds one shared lazy-list item lambda that draws the Credit Scoring page header: a headline, a
 * dimmed instruction line and spacing below.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CreditScoringHeaderContent {
    /**
     * The 8dp spacer separates the title from the subtitle. The trailing 24dp spacer sets the gap
     * before the next list item. The subtitle uses onBackground at 0.6 alpha, so it reads as
     * secondary on the same background.
     */
    val instance: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            "Credit Scoring",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Enter basic details to run a pre-qualification check.",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(24.dp))
    }
}
