package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.example.orbitsales.theme.ColorKt

class ErrorCardContent(private val errorState: CreditCheckState.Error) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        if ((i and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Shows the state's message exactly as stored, with no prefix or fallback, in
            // ColorKt.p.
            TextKt.b(errorState.message, PaddingKt.f(Modifier.Companion, 16f),
                ColorKt.p, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0x30, 0, 262136)
        }
    }

}
