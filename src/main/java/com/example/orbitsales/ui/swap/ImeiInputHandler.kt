/*
 * Serves as a (String) -> Unit input callback that copies each IMEI into the given Compose state
 * and into the view model, where setNewDeviceImei also clears any error.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.runtime.MutableState

class ImeiInputHandler(
    val viewModel: DeviceSwapViewModel,
    val manualImeiState: MutableState<String>,
    val kind: Int, // selects which of the two input callbacks this instance serves
) : (String) -> Unit {
    override fun invoke(imei: String) {
        when (kind) {
            0 -> {
                manualImeiState.value = imei
                viewModel.setNewDeviceImei(imei)
            }
            else -> {
                manualImeiState.value = imei
                viewModel.setNewDeviceImei(imei)
            }
        }
    }
}
