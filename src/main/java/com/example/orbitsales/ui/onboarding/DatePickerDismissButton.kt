package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit

/**
 * Dismiss button for the date dialog; its handler is built from showDialog only.
 */
internal class DatePickerDismissButton(private val showDialog: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.s()) {
            composer.v()
        } else {
            composer.L(1249183167)
            var onClick = composer.g()
            // The handler is created only when composer.g() returns Composer.Companion.a, so a
            // different showDialog passed later keeps the stored one.
            if (onClick == Composer.Companion.a) {
                onClick = MutableStateAction(this.showDialog, 9)
                composer.E(onClick)
            }
            composer.D()
            composer.emit {
            TextButton(
                onClick as () -> Unit,
                content = CancelButtonLabel.instance
            )
            }
        }
    }
}
