/*
 * Describes a payment intent decoded from JSON with kotlinx.serialization, mapping snake_case keys
 * to Kotlin properties.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and status are required; decoding fails without either, and any other absent key becomes
 * null.
 */
@Serializable
data class PaymentIntentResponse(
    val id: String,
    val status: String,
    @SerialName("provider_reference")
    val providerReference: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val purpose: String? = null,
    @SerialName("application_id")
    val applicationId: String? = null,
    @SerialName("contract_id")
    val contractId: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("error_message")
    val errorMessage: String? = null
)
