package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import com.example.orbitsales.ui.components.emit

/**
 * Shows the selected value in colors.s with typography style k.
 */
internal class KycDropdownText(private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
            Text(
                text, color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            }
        }
    }
}
