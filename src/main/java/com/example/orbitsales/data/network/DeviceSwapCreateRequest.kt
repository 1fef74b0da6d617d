/*
 * Serializable payload for creating a device swap on a contract.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The notes field keeps its Kotlin name as its key and defaults to null.
 */
@Serializable
data class DeviceSwapCreateRequest(
    @SerialName("contract_id")
    val contractId: String,
    @SerialName("new_device_imei")
    val newDeviceImei: String,
    val notes: String? = null
)
