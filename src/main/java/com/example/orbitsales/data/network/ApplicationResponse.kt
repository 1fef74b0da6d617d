/*
 * An application record from the backend. SerialName maps snake_case JSON keys to the camelCase
 * properties, and any property with a default may be left out of the payload. id, customer_id,
 * product_id and status have no default, so decoding fails if any of them is missing.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationResponse(
    val id: String,
    @SerialName("customer_id")
    val customerId: String,
    @SerialName("product_id")
    val productId: String,
    @SerialName("plan_id")
    val planId: String? = null,
    val status: String,
    @SerialName("last_completed_step")
    val lastCompletedStep: Int? = null,
    @SerialName("device_id")
    val deviceId: String? = null,
    @SerialName("customer_name")
    val customerName: String? = null,
    @SerialName("product_name")
    val productName: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    // What the backend flagged for review on submission (step 7 lists them).
    @SerialName("flagged_items")
    val flaggedItems: List<String> = emptyList()
)
