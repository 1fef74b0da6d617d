/*
 * Serializable request body for creating an application down-payment intent, with phoneNumber and
 * idempotencyKey mapped to snake_case JSON keys.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only amount and idempotencyKey lack defaults, so callers must always supply both.
 */
@Serializable
data class ApplicationDownpaymentIntentCreate(
    val amount: Double,
    val currency: String? = null,
    val provider: String = "tenant_backend",
    @SerialName("phone_number")
    val phoneNumber: String? = null,
    @SerialName("idempotency_key")
    val idempotencyKey: String
)
