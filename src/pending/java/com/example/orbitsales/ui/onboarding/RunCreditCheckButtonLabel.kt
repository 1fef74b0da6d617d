package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class RunCreditCheckButtonLabel(private val creditCheckState: MutableState<CreditCheckState>) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        // Same skip rule as the other items: skip only when the composer allows it and the masked
        // flags equal 0x10.
        if ((i and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The group wraps the conditional spinner, so slots stay aligned whether or not it is
            // shown; the label follows in both cases.
            composer.startReplaceGroup(-242186535)
            // The spinner and 8-unit spacer appear only while the check is running.
            if (creditCheckState.value is CreditCheckState.Checking) {
                ProgressIndicatorKt.a(SizeKt.o(Modifier.Companion, 20f), MaterialTheme.a(composer).a, 0f, 0L, 0, 0f, composer, 6, 60)
                SpacerKt.a(composer, SizeKt.t(Modifier.Companion, 8f))
            }
            composer.endReplaceGroup()
            TextKt.b("Run Credit Check", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
        }
    }

}
