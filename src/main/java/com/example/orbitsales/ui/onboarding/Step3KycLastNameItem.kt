/*
 * Lazy-list item showing lastName in a StatefulTextField and passing edits to the view model
 * through a callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycLastNameItem(private val lastName: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shares its "Last Name" text with the guarantor 2 last-name item but reads a
            // different state, lastName, and builds its callback with 27 rather than 19.
            StatefulTextField("Last Name", "e.g. Doe", lastName.value, OnboardingViewModelCallback(viewModel, 27), composer, 54);
        }
    }

}
