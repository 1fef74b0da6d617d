/*
 * Renders the body of a date picker dialog as a ColumnScope composable lambda that emits a
 * DatePicker bound to the datePickerState given at construction.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composer
import androidx.compose.material3.DatePicker
import com.example.orbitsales.ui.components.emit

@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerDialogContent(private val datePickerState: DatePickerState) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips only when changed masked with 81 equals 16 and composer.skipping is true; the
        // scope argument is never read.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
            DatePicker(
                this.datePickerState,
            )
            }
        }
    }
}
