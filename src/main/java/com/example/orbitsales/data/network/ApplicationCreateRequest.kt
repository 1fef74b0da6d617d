/*
 * Request body for creating an application, each property written under its snake_case JSON key.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Four ids are required; deposit, device and form data may be left null.
 */
@Serializable
data class ApplicationCreateRequest(
    @SerialName("customer_id") val customerId: String,
    @SerialName("product_id") val productId: String,
    @SerialName("plan_id") val planId: String,
    @SerialName("branch_id") val branchId: String,
    @SerialName("deposit_amount") val depositAmount: Double? = null,
    @SerialName("device_id") val deviceId: String? = null,
    @SerialName("form_data") val formData: Map<String, String>? = null,
)
