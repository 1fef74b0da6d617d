/*
 * Describes one device decoded from JSON: id, imei and status must be present, while the
 * snake_case optional fields fall back to null when absent.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceResponse(
    val id: String,
    val imei: String,
    val status: String,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("branch_id") val branchId: String? = null,
    @SerialName("lock_status") val lockStatus: String? = null,
    @SerialName("product_name") val productName: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
