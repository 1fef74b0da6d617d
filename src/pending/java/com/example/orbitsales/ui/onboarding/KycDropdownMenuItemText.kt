package com.example.orbitsales.ui.onboarding

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer

/**
 * Menu item label; colour and style are left null or zero, unlike KycDropdownText.
 */
internal class KycDropdownMenuItemText(private val item: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.s()) {
            composer.v()
        } else {
            TextKt.b(
                item,
                null, 0L, 0L, null, 0L, null,
                0L, 0, false, 0, 0, null, composer, 0, 0, 262142
            )
        }
    }
}
