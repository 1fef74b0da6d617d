/*
 * Builds the label inside the credit-check button. The text Run Credit Check is always shown,
 * preceded by a 20 dp spinner and an 8 dp gap while the state is Checking.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.ui.components.emit

class RunCreditCheckButtonLabel(private val creditCheckState: MutableState<CreditCheckState>) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The group brackets the conditional spinner so the slot layout stays consistent
            // whether or not it was emitted on the last pass. For example, going from Checking to
            // any other state drops the spinner and gap and leaves the text in place.
            composer.startReplaceGroup(-242186535)
            if (creditCheckState.value is CreditCheckState.Checking) {
                composer.emit {
                    CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.primary)
                    Spacer(Modifier.width(8.dp))
                }
            }
            composer.endReplaceGroup()
            composer.emit { Text("Run Credit Check") }
        }
    }

}
