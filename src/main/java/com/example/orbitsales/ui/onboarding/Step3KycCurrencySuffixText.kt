/*
 * Renders the given text in the body-medium style as a composable lambda with no list-item scope,
 * so only the composer and the change flags arrive.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import com.example.orbitsales.ui.components.emit

internal class Step3KycCurrencySuffixText(private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A text of "abc" shows as "abc " with one trailing space, so whatever follows it on
            // screen starts after a gap.
            composer.emit { Text(text + " ", style = MaterialTheme.typography.bodyMedium) }
        }
    }

}
