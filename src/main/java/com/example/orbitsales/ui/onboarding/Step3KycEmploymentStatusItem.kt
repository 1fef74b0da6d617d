package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class Step3KycEmploymentStatusItem(private val employmentStatus: MutableState<String>, private val viewModel: OnboardingViewModel) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Display mapping example: "self_employed" becomes "self-employed", splits into "self" and
     * "employed", and shows as "Self-Employed". Underscores and hyphens both split words; an empty
     * value stays empty.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Stored values such as "self_employed" are shown as words separated by hyphens
            KycDropdown("Employment Status", listOf("Employed", "Unemployed", "Self-Employed", "Student", "Retired", "Other"), employmentStatus.value.replace("_", "-").split("-").joinToString("-") { word: String -> word.replaceFirstChar { firstChar: Char -> firstChar.uppercase() } }, OnboardingFieldUpdater(viewModel, 4), "Select employment status", composer, 24630);
        }
    }

}
