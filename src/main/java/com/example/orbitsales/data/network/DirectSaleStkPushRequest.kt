package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectSaleStkPushRequest(
    val imei: String,
    @SerialName("phone_number")
    val phoneNumber: String,
    @SerialName("idempotency_key")
    val idempotencyKey: String
)

/**
 * The push answers with the payment intent it started.
 */
typealias StkPushResponse = PaymentIntentResponse
