package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.icons.outlined.CheckCircleKt
import androidx.compose.material3.IconKt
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
import com.example.orbitsales.theme.ColorKt
import kotlin.jvm.functions.Function3

/**
 * A padded row with a check icon, an 8f gap and the captured IMEI text, all drawn in the success
 * colour. imeiState must hold a String or null.
 */
internal class SwapStepScanNewImeiCardContent(val imeiState: MutableState<Any?>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.v()
        } else {
            val companion = Modifier.Companion.e
            val padded = PaddingKt.f(companion, 12f)
            val rowMeasurePolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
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
            Updater.c(composer, rowMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materialized, ComposeUiNode.Companion.d)
            // The icon is sized at 16f and given a null content description.
            IconKt.a(CheckCircleKt.a(), null, SizeKt.o(companion, 16f), ColorKt.SuccessGreen, composer, 432, 0)
            SpacerKt.a(composer, SizeKt.t(companion, 8f))
            // A null value is printed as "IMEI captured: null", because string concatenation
            // writes null as that text. The row is still shown with its icon.
            TextKt.b("IMEI captured: " + (imeiState.value as String?), null, ColorKt.SuccessGreen, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066)
            composer.J()
        }
    }
}
