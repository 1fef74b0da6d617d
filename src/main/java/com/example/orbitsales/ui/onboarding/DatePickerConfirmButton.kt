package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.TextButton
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit

/**
 * Confirm button for the date dialog. It holds the picker state, the confirm callback and the
 * dialog visibility flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerConfirmButton(
    private val datePickerState: DatePickerState,
    private val onConfirm: OnboardingViewModelCallback,
    private val showDialog: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1249167107)
            // The click handler is rebuilt when datePickerState or onConfirm changes, or when
            // composer.rememberedValue() returns Composer.Empty. A new showDialog alone keeps the old
            // handler.
            val inputsChanged = (composer.changed(this.datePickerState)) or composer.changed(this.onConfirm)
            val remembered = composer.rememberedValue()
            var onClick = remembered
            if (inputsChanged || remembered == Composer.Empty) {
                onClick = androidx.compose.foundation.gestures.e_2(
                    this.datePickerState,
                    this.onConfirm,
                    this.showDialog, 5
                )
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            composer.emit {
            TextButton(
                onClick as () -> Unit,
                content = OkButtonLabel.instance
            )
            }
        }
    }
}
