package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit
import androidx.compose.ui.Modifier
import com.example.orbitsales.ui.components.PhoneInputField

internal class Step3KycPhoneItem(private val phoneCode: MutableState<String>, private val viewModel: OnboardingViewModel, private val phone: MutableState<String>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Updates here go through OnboardingFieldUpdater, with separate updaters for the
            // number and the code; reading phoneCode and phone recomposes this item when
            // either state changes.
            composer.emit { PhoneInputField(phoneCode.value, OnboardingFieldUpdater(viewModel, 0), phone.value, OnboardingFieldUpdater(viewModel, 1), "Primary Phone Number", Modifier.fillMaxWidth()) }
        }
    }

}
