/*
 * Links the swap result state to the step counter that the button row and label also read.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.example.orbitsales.data.network.DeviceSwapResponse

@Composable
internal fun deviceSwapResponseEffect(
    responseState: State<DeviceSwapResponse?>,
    stepState: MutableIntState,
) {
    // Jump to the final step once a swap response has arrived.
    LaunchedEffect(responseState.value) {
        // The effect restarts each time the response value changes. A null response leaves the
        // step as it is, so a response going back to null never lowers the step.
        if (responseState.value != null) {
            stepState.intValue = 5
        }
    }
}
