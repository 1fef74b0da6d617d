/*
 * Wraps CustomerFoundCardContent in a full-width Card with 8 dp rounded corners, as one lazy list
 * item, passing the CustomerFound state straight through.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary
import com.example.orbitsales.ui.components.emit

class CustomerFoundCardItem(private val customerFoundState: CreditCheckState.CustomerFound) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The tint comes from LightOnPrimary, the same color as the heading inside; the fixed key
            // keeps the content lambda in the same slot across recompositions.
            composer.emit {
                // The 0.1 alpha keeps the tint faint behind the text. The content lambda invokes
                // CustomerFoundCardContent with a zero mask, so that child runs its body whenever
                // the Card composes its content.
                Card(
                    Modifier.fillMaxWidth(),
                    RoundedCornerShape(8.dp),
                    CardDefaults.cardColors(LightOnPrimary.copy(alpha = 0.1f)),
                ) { CustomerFoundCardContent(customerFoundState)(this, currentComposer, 0) }
            }
        }
    }
}
