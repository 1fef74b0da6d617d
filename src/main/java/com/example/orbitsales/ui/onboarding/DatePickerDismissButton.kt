/*
 * Supplies the dismiss action of the date picker dialog. It remembers one click handler built from
 * showDialog inside a replace group, then emits a TextButton with CancelButtonLabel.instance as
 * content, unless the composer lets it skip.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit

internal class DatePickerDismissButton(private val showDialog: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the confirm button, no composer.changed call guards this handler, so only an
            // empty slot triggers a rebuild.
            composer.startReplaceGroup(1249183167)
            var onClick = composer.rememberedValue()
            // The handler is created only when composer.rememberedValue() returns Composer.Empty, so a
            // different showDialog passed later keeps the stored one.
            if (onClick == Composer.Empty) {
                onClick = MutableStateAction(this.showDialog, 9)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // The cast holds because this group's slot only ever receives the MutableStateAction
            // stored above.
            composer.emit {
            TextButton(
                onClick as () -> Unit,
                content = CancelButtonLabel.instance
            )
            }
        }
    }
}
