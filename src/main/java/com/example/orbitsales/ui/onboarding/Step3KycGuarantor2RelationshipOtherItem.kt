/*
 * Lazy-list item with a free-text "Specify Relationship" field bound to
 * guarantor2RelationshipOther, sending edits through a view model callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycGuarantor2RelationshipOtherItem(private val guarantor2RelationshipOther: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Nothing here checks the dropdown's value, so this item renders whenever the list
            // includes it; its callback number 21 follows the dropdown's 20.
            StatefulTextField("Specify Relationship", "e.g. Business Partner", guarantor2RelationshipOther.value, OnboardingViewModelCallback(viewModel, 21), composer, 54);
        }
    }

}
