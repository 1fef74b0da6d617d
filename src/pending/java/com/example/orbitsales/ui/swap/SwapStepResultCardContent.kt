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
import com.example.orbitsales.data.network.DeviceSwapResponse
import com.example.orbitsales.theme.ColorKt
import kotlin.jvm.functions.Function3
import kotlin.text.StringsKt

/**
 * Here contractState is cast to DeviceSwapResponse, not ContractResponse, so the state passed in
 * must hold a DeviceSwapResponse or null. Each of its three reads casts again.
 */
internal class SwapStepResultCardContent(val contractState: MutableState<Any?>) : Function3<ColumnScope, Composer, Int, Unit> {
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
            // The status line is fixed text and shows the same thing whatever the response holds.
            TextKt.b("Status: Pending Approval", null, ColorKt.WarningAmber, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).i, composer, 6, 0, 131066)
            SpacerKt.a(composer, SizeKt.g(companion, 4f))
            val deviceSwapResponse = contractState.value as DeviceSwapResponse?
            var contractNumber = deviceSwapResponse?.contractNumber
            if (contractNumber == null) {
                // Fall back to a shortened contract id
                val deviceSwapResponse2 = contractState.value as DeviceSwapResponse?
                val contractId = deviceSwapResponse2?.contractId
                // If the response is missing, or has neither contractNumber nor contractId, the
                // line ends right after "Contract: " with nothing following. The notes step shows
                // "—" in that case.
                contractNumber = if (contractId == null) {
                    ""
                } else {
                    StringsKt.P(8, contractId)
                }
            }
            TextKt.b("Contract: " + contractNumber, null, MaterialTheme.a(composer).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066)
            val deviceSwapResponse3 = contractState.value as DeviceSwapResponse?
            var newDeviceImei = deviceSwapResponse3?.newDeviceImei
            // A missing response or IMEI leaves "New IMEI: " with nothing after it, rather than
            // printing null.
            if (newDeviceImei == null) {
                newDeviceImei = ""
            }
            TextKt.b("New IMEI: " + newDeviceImei, null, ColorKt.SuccessGreen, 0L, null, 0L, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).l, composer, 0, 0, 131066)
            composer.J()
        }
    }
}
