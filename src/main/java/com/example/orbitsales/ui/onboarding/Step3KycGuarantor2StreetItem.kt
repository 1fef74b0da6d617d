/*
 * Lazy-list item for the second guarantor's street, a StatefulTextField over guarantor2Street
 * whose edits reach the view model through a callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGuarantor2StreetItem(private val guarantor2Street: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Follows the region and neighbourhood pattern; the callback number is 24, just before
            // the guarantor phone's 25 and 26.
            StatefulTextField("Guarantor 2 Street", "e.g. Maka Al Mukarama Rd", guarantor2Street.value, OnboardingViewModelCallback(viewModel, 24), composer, 54);
        }
    }

}
