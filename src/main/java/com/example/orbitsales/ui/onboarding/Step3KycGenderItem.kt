/*
 * Lazy-list item that shows a gender dropdown with two fixed options, displays the stored value
 * with its first letter capitalised, and sends the selection to the view model through a callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGenderItem(private val gender: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Worked cases: "male" shows as "Male" and equals an option, "" stays empty, and
            // "MALE" is left unchanged and equals neither option.
            KycDropdown("Gender", listOf("Male", "Female"), gender.value.replaceFirstChar { firstChar: Char -> firstChar.uppercase() }, OnboardingViewModelCallback(viewModel, 29), "Select gender", composer, 24630);
        }
    }

}
