/*
 * Wraps ResumeOnboardingCardContent in a full-width Card with 8 dp rounded corners, as one lazy
 * list item, forwarding the ResumeAvailable state and the view model to it.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.ui.components.emit

class ResumeOnboardingCardItem(private val resumeAvailableState: CreditCheckState.ResumeAvailable, private val viewModel: OnboardingViewModel) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                // The background is the theme's primary color at 0.1 alpha, so this tint follows
                // the theme, unlike the fixed LightOnPrimary tint on the customer-found card.
                Card(
                    Modifier.fillMaxWidth(),
                    RoundedCornerShape(8.dp),
                    CardDefaults.cardColors(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)),
                ) { ResumeOnboardingCardContent(resumeAvailableState, viewModel)(this, currentComposer, 0) }
            }
        }
    }
}
