/*
 * Draws the trailing arrow of a KYC dropdown field as a composable lambda. It shows a filled
 * ArrowDropDown icon whose click runs a handler built from the expanded state and remembered once
 * per slot. Skipping uses the same changed-mask and composer.skipping test as the other
 * two-argument lambdas here.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import com.example.orbitsales.ui.components.emit

internal class KycDropdownArrow(private val expanded: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val icon = Icons.Filled.ArrowDropDown
            val modifier = Modifier
            composer.startReplaceGroup(1694270018)
            var onClick = composer.rememberedValue()
            // The handler is created only when composer.rememberedValue() returns Composer.Empty. A
            // different expanded instance passed later keeps the old handler.
            if (onClick == Composer.Empty) {
                onClick = MutableStateAction(this.expanded, 10)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            composer.emit {
            // Clicks are handled by Modifier.clickable on the icon itself rather than by a button,
            // and "Expand" is the content description.
            Icon(
                icon,
                "Expand",
                modifier.clickable(onClick = onClick as () -> Unit)
            )
            }
        }
    }
}
