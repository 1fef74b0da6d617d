package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

class ResumeOnboardingCardContent(private val resumeAvailableState: CreditCheckState.ResumeAvailable, private val viewModel: OnboardingViewModel) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, i: Int) {
        if ((i and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Emit the padded Column layout node and set its properties
            val modifier = PaddingKt.f(Modifier.Companion, 16f)
            val policy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.d(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            // A node can only be emitted when an applier is present, so this is checked before
            // anything else.
            if (composer.applier == null) {
                ComposablesKt.b()
            }
            // Must be matched by the endNode call at the end; every text, spacer and button
            // emitted between them becomes a child of this Column.
            composer.startReusableNode()
            // On first composition a new node is created from the factory; on later ones the
            // existing node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // These run after the node is created or reused, applying the layout policy,
            // composition locals, key hash and modifier to it.
            Updater.c(composer, policy, ComposeUiNode.Companion.f)
            Updater.c(composer, map, ComposeUiNode.Companion.e)
            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d)
            TextKt.b("Resume Onboarding", null, MaterialTheme.a(composer).a, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).h, composer, 6, 0, 131066)
            SpacerKt.a(composer, SizeKt.g(Modifier.Companion, 8f))
            // First and last name are joined with one space, e.g. "Jane" and "Doe" give "Jane
            // Doe"; a blank part leaves a stray space in the sentence.
            TextKt.b("An active draft or pending application was found for " + resumeAvailableState.application.customer.firstName + " " + resumeAvailableState.application.customer.lastName + ". You can resume from where you left off.",
                null, MaterialTheme.a(composer).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).k,
                composer, 0, 0, 131066)
            SpacerKt.a(composer, SizeKt.g(Modifier.Companion, 8f))
            // The click handler is built from the resumable state and the view model on every
            // composition.
            ButtonKt.a(
                androidx.compose.foundation.text.input.internal.t(resumeAvailableState, 20, viewModel),
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$OnboardingWizardScreenKt`.`Lambda$10`,
                composer,
                0x30000000,
                0x1fe
            )
            composer.endNode()
        }
    }

}
