/*
 * Lazy-list item for the second guarantor's phone, showing a code state and a number state
 * together in one PhoneInputField, each reporting edits to the view model.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit
import androidx.compose.ui.Modifier
import com.example.orbitsales.ui.components.PhoneInputField

internal class Step3KycGuarantor2PhoneItem(private val guarantor2PhoneCode: MutableState<String>, private val viewModel: OnboardingViewModel, private val guarantor2Phone: MutableState<String>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Code and number get separate callbacks, 25 and 26, so each part is reported on its
            // own; the field fills the width and goes through composer.emit instead of taking the
            // composer directly.
            composer.emit { PhoneInputField(guarantor2PhoneCode.value, OnboardingViewModelCallback(viewModel, 25), guarantor2Phone.value, OnboardingViewModelCallback(viewModel, 26), "Guarantor 2 Phone Number", Modifier.fillMaxWidth()) }
        }
    }

}
