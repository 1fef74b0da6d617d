/*
 * Draws the error text shown inside onboarding cards. ErrorCardContent prints a credit-check
 * error's message and DepositErrorContent prints a deposit error's message, both padded 16 dp and
 * colored Blush.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.ui.components.emit

class ErrorCardContent(private val errorState: CreditCheckState.Error) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shows the state's message exactly as stored, with no prefix or fallback, in
            // Blush.
            composer.emit { Text(errorState.message, Modifier.padding(16.dp), color = Blush) }
        }
    }

}

internal class DepositErrorContent(private val state: DepositState.Error) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A blank message, for example an empty string or only spaces, is replaced by the fixed
        // retry text, so the card never shows empty.
        Text(
            text = state.message.ifBlank { "Payment failed or was rejected. Please try again." },
            modifier = Modifier.padding(16.dp),
            color = Blush
        )
    }
}
