/*
 * Emits one option string as an unstyled Text. Its skip branch is reachable only when a caller
 * passes changed bits that mask to 2.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.material3.Text
import com.example.orbitsales.ui.components.emit

internal class KycDropdownMenuItemText(private val item: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
            Text(
                item,
            )
            }
        }
    }
}
