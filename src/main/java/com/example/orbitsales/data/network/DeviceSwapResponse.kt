/*
 * Holds one device swap record decoded from JSON, pairing a contract's old and new device with
 * optional display details.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case JSON keys to these properties. id and the three ids are required, and
 * decoding fails if one is missing. Absent keys take the defaults shown, so reason becomes
 * "faulty_device" and status becomes "pending_approval".
 */
@Serializable
data class DeviceSwapResponse(
    val id: String,
    @SerialName("contract_id") val contractId: String,
    @SerialName("old_device_id") val oldDeviceId: String,
    @SerialName("new_device_id") val newDeviceId: String,
    val reason: String = "faulty_device",
    val notes: String? = null,
    val status: String = "pending_approval",
    @SerialName("old_device_imei") val oldDeviceImei: String? = null,
    @SerialName("new_device_imei") val newDeviceImei: String? = null,
    @SerialName("contract_number") val contractNumber: String? = null,
    @SerialName("customer_name") val customerName: String? = null,
    @SerialName("product_name") val productName: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
