/*
 * Renders the result step card from the single swap response in resultState, reading it once
 * inside the emitted column. The status line is fixed text, so it shows pending approval even
 * before any response arrives. The contract and IMEI lines fall back to empty values when the
 * response or its fields are null.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.DeviceSwapResponse
import com.example.orbitsales.theme.SuccessGreen
import com.example.orbitsales.theme.WarningAmber
import com.example.orbitsales.ui.components.emit
import kotlin.jvm.functions.Function3

/**
 * The submitted swap: a fixed pending-approval status, then the contract and the new IMEI from
 * the swap response in resultState, which is null until the swap is submitted.
 */
internal class SwapStepResultCardContent(val resultState: State<DeviceSwapResponse?>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // This uses the same skip rule as the other card contents: the previous output is reused
        // only when changed masked with 0x51 equals 16 and the composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
                    Text("Status: Pending Approval", color = WarningAmber, style = MaterialTheme.typography.titleSmall)
                    Spacer(Modifier.height(4.dp))
                    val deviceSwapResponse = resultState.value
                    var contractNumber = deviceSwapResponse?.contractNumber
                    if (contractNumber == null) {
                        // Fall back to a shortened contract id
                        val contractId = deviceSwapResponse?.contractId
                        // Unlike the notes card, a missing number and id resolve to an empty
                        // string rather than a dash, so with no response yet the line shows only
                        // the label.
                        contractNumber = if (contractId == null) {
                            ""
                        } else {
                            // At most the first eight characters of the id are shown.
                            contractId.take(8)
                        }
                    }
                    Text("Contract: " + contractNumber, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
                    var newDeviceImei = deviceSwapResponse?.newDeviceImei
                    // A null IMEI, including when the whole response is null, becomes an empty
                    // string, so the label is never followed by the word null.
                    if (newDeviceImei == null) {
                        newDeviceImei = ""
                    }
                    Text("New IMEI: " + newDeviceImei, color = SuccessGreen, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
