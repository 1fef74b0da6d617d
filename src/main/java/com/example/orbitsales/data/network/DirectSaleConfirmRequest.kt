/*
 * Serializable request body that sends a device IMEI with a payment intent ID, which is written
 * under the JSON key payment_intent_id.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectSaleConfirmRequest(
    val imei: String,
    @SerialName("payment_intent_id") val paymentIntentId: String
)
