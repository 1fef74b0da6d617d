package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer

/**
 * Shows the selected value in colors.s with typography style k.
 */
internal class KycDropdownText(private val text: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.s()) {
            composer.v()
        } else {
            TextKt.b(
                text, null,
                MaterialTheme.a(composer).s,
                0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).k, composer, 0, 0, 131066
            )
        }
    }
}
