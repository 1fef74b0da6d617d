/*
 * Renders a plan as a two-column row, with name and duration stacked on the left and prices
 * stacked and right-aligned on the right. Every value comes from the PlanResponse passed in, so
 * the card only reflects the plan it was built with. A null currency falls back to the
 * default_currency string resource. The installment line appears only when `installmentAmount` is
 * above zero.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.getphone.R
import java.util.Locale

/* Card content for a plan: name and duration on the left, deposit and installment on the right. */
internal class PlanCardLambda(val plan: PlanResponse) {

    @Composable
    fun Content() {
        Row(
            modifier = Modifier.padding(12.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    plan.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
                // The duration is the bare number plus the word, so 6 becomes "6 months".
                Text(
                    plan.durationMonths.toString() + " months",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                val currency = plan.currency ?: stringResource(R.string.default_currency)
                // "%.2f" rounds to two decimals using the device's default locale, so 1499.5
                // becomes "1499.50", or "1499,50" in locales that use a decimal comma.
                Text(
                    "Deposit: " + currency + " " + "%.2f".format(plan.depositAmount),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium
                )
                // A zero or negative amount hides this line and leaves only the deposit. For
                // example, a 50.0 plan with a null frequency shows "Daily: <currency> 50.00".
                if (plan.installmentAmount > 0.0) {
                    // Capitalise the first letter of the frequency, e.g. "weekly" -> "Weekly"
                    val installmentFrequency =
                        plan.installmentFrequency?.replaceFirstChar { it.uppercase(Locale.ROOT) } ?: "Daily"
                    // This uses the same fallback as the deposit line, so both lines always show
                    // the same currency.
                    val installmentCurrency = plan.currency ?: stringResource(R.string.default_currency)
                    Text(
                        installmentFrequency + ": " + installmentCurrency + " " +
                            "%.2f".format(plan.installmentAmount),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
