package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import com.example.orbitsales.theme.ColorKt

class CustomerFoundCardContent(private val customerFoundState: CreditCheckState.CustomerFound) : (ColumnScope, Composer, Int) -> Unit {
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
            // Same node sequence as the resume card: check the applier, then create or reuse the
            // node, set its properties, emit children and finish with endNode.
            val factory = ComposeUiNode.Companion.b
            if (composer.applier == null) {
                ComposablesKt.b()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.c(composer, policy, ComposeUiNode.Companion.f)
            Updater.c(composer, map, ComposeUiNode.Companion.e)
            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d)
            // The heading color is ColorKt.l, the same color used for the card tint in
            // CustomerFoundCardItem, so changing one alone breaks the match.
            TextKt.b("✓ Existing Customer Found", null, ColorKt.l, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                MaterialTheme.b(composer).h, composer, 6, 0, 131066)
            SpacerKt.a(composer, SizeKt.g(Modifier.Companion, 8f))
            // Names are joined with a single space; a blank part leaves a leading or trailing
            // space.
            TextKt.b(customerFoundState.customer.firstName + " " + customerFoundState.customer.lastName,
                null, MaterialTheme.a(composer).q, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                MaterialTheme.b(composer).k, composer, 0, 0, 131066)
            // Without the fallback, a null phone would be printed as "null" by string
            // concatenation; "N/A" is shown instead.
            TextKt.b("Phone: " + (customerFoundState.customer.phone ?: "N/A"), null, MaterialTheme.a(composer).s, 0L,
                null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066)
            // The same fallback applies to a null ID number.
            TextKt.b("ID: " + (customerFoundState.customer.idNumber ?: "N/A"), null, MaterialTheme.a(composer).s, 0L,
                null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066)
            composer.endNode()
        }
    }
}
