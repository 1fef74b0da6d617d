/*
 * Holds one shared lazy-list item lambda that wraps the credit pre-check progress row in a
 * full-width card.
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

internal object CardSurfaceContent {
    /**
     * The LazyItemScope receiver lets this lambda be passed straight to a LazyColumn item. The
     * card has 8dp rounded corners and a surfaceVariant background. Its body is
     * CreditCheckProgressContent.instance, whose ColumnScope receiver matches the Card content
     * slot.
     */
    val instance: @Composable (LazyItemScope.() -> Unit) = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            content = CreditCheckProgressContent.instance
        )
    }
}
