package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.orbitsales.ui.auth.ScreenActionLambda
import com.example.orbitsales.ui.components.emit

class CreditCheckButtonItem(private val idNumberState: MutableState<String>, private val firstNameState: MutableState<String>, private val lastNameState: MutableState<String>, private val phoneNumberState: MutableState<String>, private val creditCheckState: MutableState<CreditCheckState>, private val viewModel: OnboardingViewModel, private val phoneCodeState: MutableState<String>) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Enabled only when the ID number has at least 5 characters, the first name, last name
            // and phone are not blank, and no check is running; e.g. a 4-character ID number keeps
            // it disabled. The phone code is passed to the action but never checked here. Disabling
            // during Checking means no second check can start until the current one ends.
            composer.emit {
            Button(
                ScreenActionLambda(viewModel, idNumberState, firstNameState, lastNameState, phoneCodeState, phoneNumberState, 1),
                Modifier.fillMaxWidth().padding(top = 16.dp),
                (idNumberState.value.length >= 5) && firstNameState.value.isNotBlank() && lastNameState.value.isNotBlank()
                        && phoneNumberState.value.isNotBlank() && creditCheckState.value !is CreditCheckState.Checking,
                RoundedCornerShape(8.dp),
                ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.primary),
            ) { RunCreditCheckButtonLabel(creditCheckState)(this, currentComposer, 0) }
            }
        }
    }
}
