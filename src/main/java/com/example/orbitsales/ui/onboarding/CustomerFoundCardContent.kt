/*
 * Renders the inside of the existing-customer card: a Column with a heading, then the found
 * customer's full name, phone and ID, all taken from the CustomerFound state given at
 * construction. CustomerFoundCardItem invokes it with a zero changed mask, so its body runs each
 * time the card's content composes.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary
import com.example.orbitsales.ui.components.emit
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

class CustomerFoundCardContent(private val customerFoundState: CreditCheckState.CustomerFound) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped, and the previous output kept, only when the changed flags report
        // nothing new and the composer is skipping.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Emit the padded Column layout node and set its properties
            composer.emit {
            Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
            // The heading color is LightOnPrimary, the same color used for the card tint in
            // CustomerFoundCardItem, so changing one alone breaks the match.
            Text("✓ Existing Customer Found", color = LightOnPrimary, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            // First and last name are joined by a single space, so an empty last name leaves a
            // trailing space.
            Text(customerFoundState.customer.firstName + " " + customerFoundState.customer.lastName,
                color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            // Only a null phone becomes N/A; an empty string prints as "Phone: " with nothing
            // after it. The ID line below works the same way.
            Text("Phone: " + (customerFoundState.customer.phone ?: "N/A"), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)
            Text("ID: " + (customerFoundState.customer.idNumber ?: "N/A"), color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall)
            }
            }
        }
    }
}
