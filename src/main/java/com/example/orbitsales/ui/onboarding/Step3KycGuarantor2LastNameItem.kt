/*
 * Lazy-list item for the second guarantor's last name, showing guarantor2LastName in a
 * StatefulTextField and passing edits to a callback over the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGuarantor2LastNameItem(private val guarantor2LastName: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Mirrors the first-name item except for the texts and the callback number, 19 here
            // against 18 there; a copy must change both.
            StatefulTextField("Last Name", "Guarantor 2 Last Name", guarantor2LastName.value, OnboardingViewModelCallback(viewModel, 19), composer, 54);
        }
    }

}
