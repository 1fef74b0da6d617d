/*
 * Holds one contract decoded from JSON with kotlinx.serialization, mapping the snake_case keys
 * onto Kotlin properties.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; any other key absent from the payload falls back to its default, which is
 * null, or 0.0 for totalAmount.
 */
@Serializable
data class ContractResponse(
    val id: String,
    @SerialName("contract_number")
    val contractNumber: String? = null,
    @SerialName("customer_id")
    val customerId: String? = null,
    @SerialName("product_id")
    val productId: String? = null,
    @SerialName("device_id")
    val deviceId: String? = null,
    val status: String? = null,
    @SerialName("total_amount")
    val totalAmount: Double = 0.0,
    @SerialName("start_date")
    val startDate: String? = null,
    val currency: String? = null,
)
