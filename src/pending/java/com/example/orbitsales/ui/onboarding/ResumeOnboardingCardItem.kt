package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color

class ResumeOnboardingCardItem(private val resumeAvailableState: CreditCheckState.ResumeAvailable, private val viewModel: OnboardingViewModel) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The content is created anew each composition with the current state and view model,
            // but the fixed key keeps its slot matched across recompositions.
            CardKt.a(
                SizeKt.a,
                RoundedCornerShapeKt.a(8),
                CardDefaults.a(Color.b(MaterialTheme.a(composer).a, 0.1f), composer, 0),
                null,
                null,
                ComposableLambdaKt.c(941346117, composer, ResumeOnboardingCardContent(resumeAvailableState, viewModel)),
                composer,
                0x30006,
                0x18
            )
        }
    }
}
