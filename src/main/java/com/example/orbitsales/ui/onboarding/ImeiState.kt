package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.DeviceResponse

/**
 * Outcome of checking a scanned or typed IMEI against the backend's stock.
 */
sealed class ImeiState {
    object Idle : ImeiState()
    object Verifying : ImeiState()
    data class Valid(val device: DeviceResponse) : ImeiState()
    data class Invalid(val message: String) : ImeiState()
}
