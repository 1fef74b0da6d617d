/*
 * Lazy-list item that shows the date-of-birth picker bound to dateOfBirth and routes changes to
 * the view model through a callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycDobItem(private val dateOfBirth: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Nothing here writes dateOfBirth; this item only reads its current value and hands
            // edits to the callback built from viewModel and 28.
            DatePickerField(dateOfBirth.value, OnboardingViewModelCallback(viewModel, 28), null, composer, 6);
        }
    }

}
