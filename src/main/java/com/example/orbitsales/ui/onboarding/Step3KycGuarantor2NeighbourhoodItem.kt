/*
 * Lazy-list item for the second guarantor's neighbourhood, a StatefulTextField over
 * guarantor2Neighbourhood whose edits go to the view model through a callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGuarantor2NeighbourhoodItem(private val guarantor2Neighbourhood: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unlike the name items, the first text names the guarantor and the second is an
            // example value; the callback is built with 23.
            StatefulTextField("Guarantor 2 Neighbourhood", "e.g. Hodan", guarantor2Neighbourhood.value, OnboardingViewModelCallback(viewModel, 23), composer, 54);
        }
    }

}
