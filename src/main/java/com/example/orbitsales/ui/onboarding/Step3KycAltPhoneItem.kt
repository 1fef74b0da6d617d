package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.orbitsales.ui.components.emit
import androidx.compose.ui.Modifier
import com.example.orbitsales.ui.components.PhoneInputField

internal class Step3KycAltPhoneItem(private val altPhoneCode: MutableState<String>, private val viewModel: OnboardingViewModel, private val altPhone: MutableState<String>) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Same shape as the primary phone field but with its own pair of updaters;
            // altPhoneCode and altPhone are both read here, so either change recomposes
            // this item.
            composer.emit { PhoneInputField(altPhoneCode.value, OnboardingFieldUpdater(viewModel, 2), altPhone.value, OnboardingFieldUpdater(viewModel, 3), "Alternative Phone Number (Optional)", Modifier.fillMaxWidth()) }
        }
    }

}
