package com.example.orbitsales.ui.swap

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.theme.ColorKt
import kotlin.jvm.functions.Function3
import kotlin.text.StringsKt

/**
 * Three text lines in a padded column: the contract, a fixed reason and the new IMEI.
 * contractState must hold a ContractResponse or null, and newImeiState a String or null.
 */
internal class SwapStepNotesCardContent(val contractState: MutableState<Any?>, val newImeiState: MutableState<Any?>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            val companion = Modifier.Companion.e
            val padded = PaddingKt.f(companion, 16f)
            val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val compositeKeyHash = composer.x().hashCode()
            val localMap = composer.z()
            val materialized = ComposedModifierKt.d(composer, padded)
            val constructor = ComposeUiNode.Companion.b
            if (composer.t() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.u(constructor)
            } else {
                composer.A()
            }
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materialized, ComposeUiNode.Companion.d)
            val contractResponse = contractState.value as ContractResponse?
            var contractNumber = contractResponse?.contractNumber
            if (contractNumber == null) {
                // Fall back to a shortened contract id
                val contractResponse2 = contractState.value as ContractResponse?
                if (contractResponse2 != null) {
                    val id = contractResponse2.id
                    // A present response with a null id falls back to "—", the same as a missing
                    // response. So a response with neither contractNumber nor id shows "Contract:
                    // —".
                    contractNumber = if (id != null) StringsKt.P(8, id) else "—"
                } else {
                    contractNumber = "—"
                }
            }
            TextKt.b("Contract: " + contractNumber, null, MaterialTheme.a(composer).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).k, composer, 0, 0, 131066)
            // Both spacers share this value, so the gap above and below the reason line changes
            // together.
            val spacing = 4f
            SpacerKt.a(composer, SizeKt.g(companion, spacing))
            // The reason text and its colour are fixed and do not depend on either state.
            TextKt.b("Reason: Faulty Device", null, ColorKt.ErrorRed, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).k, composer, 6, 0, 131066)
            SpacerKt.a(composer, SizeKt.g(companion, spacing))
            // A null IMEI is printed as "New IMEI: null", because string concatenation writes null
            // as that text.
            TextKt.b("New IMEI: " + (newImeiState.value as String?), null, ColorKt.SuccessGreen, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).k, composer, 0, 0, 131066)
            composer.J()
        }
    }
}
