/*
 * Lays out the body of a credit result card. It stacks the title in the accent colour, the
 * response message, an optional score line and one bullet per usable reason, all inside 16dp
 * padding. Optional parts are skipped when their data is missing.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.CreditPreCheckResponse

@Composable
internal fun ColumnScope.CreditResultContent(
    title: String, titleColor: Color, response: CreditPreCheckResponse
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text  = title,
            color = titleColor,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text  = response.message,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // The score line appears only when score is non-null. Without a score, any tier is not
        // shown either.
        response.score?.let { score ->
            Spacer(modifier = Modifier.height(4.dp))
            // "%.0f" rounds to a whole number, so a score of 712.6 with tier "B" reads "Credit
            // Score: 713 • Tier B". A null tier adds nothing.
            Text(
                text = "Credit Score: ${"%.0f".format(score)}" +
                        (response.tier?.let { " • Tier $it" } ?: ""),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The extra 8dp gap is added only when there is at least one reason.
        if (response.reasons.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            response.reasons.forEach { r ->
                // Prefer the readable message, fall back to the reason code
                val msg = r["message"] ?: r["code"] ?: ""
                // Reasons that have neither key, or only blank text, produce no bullet, so no
                // empty "• " lines appear.
                if (msg.isNotBlank()) {
                    Text(
                        text  = "• $msg",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
