/*
 * Lazy-list item that shows the second guarantor's relationship dropdown, fed with
 * guarantor2Relationship and reporting the choice through a view model callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGuarantor2RelationshipItem(private val guarantor2Relationship: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The stored value is passed unchanged, unlike the gender item, which capitalises
            // before display; the callback is built with 20.
            RelationshipDropdown(guarantor2Relationship.value, OnboardingViewModelCallback(viewModel, 20), composer, 6);
        }
    }

}
