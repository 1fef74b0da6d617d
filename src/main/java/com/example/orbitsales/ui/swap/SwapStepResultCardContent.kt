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
 * Here contractState is cast to DeviceSwapResponse, not ContractResponse, so the state passed in
 * must hold a DeviceSwapResponse or null. Each of its three reads casts again.
 */
internal class SwapStepResultCardContent(val contractState: State<Any?>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                val companion = Modifier
                val padded = companion.padding(16.dp)
                Column(padded, Arrangement.Top, Alignment.Start) {
                    // The status line is fixed text and shows the same thing whatever the response holds.
                    Text("Status: Pending Approval", color = WarningAmber, style = MaterialTheme.typography.titleSmall)
                    Spacer(companion.height(4.dp))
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
                            contractId.take(8)
                        }
                    }
                    Text("Contract: " + contractNumber, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall)
                    val deviceSwapResponse3 = contractState.value as DeviceSwapResponse?
                    var newDeviceImei = deviceSwapResponse3?.newDeviceImei
                    // A missing response or IMEI leaves "New IMEI: " with nothing after it, rather than
                    // printing null.
                    if (newDeviceImei == null) {
                        newDeviceImei = ""
                    }
                    Text("New IMEI: " + newDeviceImei, color = SuccessGreen, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
