package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.ui.components.emit
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

class ResumeOnboardingCardContent(private val resumeAvailableState: CreditCheckState.ResumeAvailable, private val viewModel: OnboardingViewModel) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Emit the padded Column layout node and set its properties
            composer.emit {
            // A node can only be emitted when an applier is present, so this is checked before
            // anything else.
            // Must be matched by the endNode call at the end; every text, spacer and button
            // emitted between them becomes a child of this Column.
            // On first composition a new node is created from the factory; on later ones the
            // existing node is reused and only updated.
            // These run after the node is created or reused, applying the layout policy,
            // composition locals, key hash and modifier to it.
            Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
            Text("Resume Onboarding", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            // First and last name are joined with one space, e.g. "Jane" and "Doe" give "Jane
            // Doe"; a blank part leaves a stray space in the sentence.
            Text("An active draft or pending application was found for " + resumeAvailableState.state.customer.firstName + " " + resumeAvailableState.state.customer.lastName + ". You can resume from where you left off.",
                color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(8.dp))
            // The click handler is built from the resumable state and the view model on every
            // composition.
            Button(
                androidx.compose.foundation.text.input.internal.ClickActionLambda(resumeAvailableState, 20, viewModel),
            ) { Text("Resume Application") }
            }
            }
        }
    }

}
