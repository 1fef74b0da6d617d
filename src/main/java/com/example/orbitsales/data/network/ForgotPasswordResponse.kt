/*
 * Holds a message and optional code delivery destination and medium; absent delivery keys decode
 * to null.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordResponse(
    val message: String,
    @SerialName("code_delivery_destination") val codeDeliveryDestination: String? = null,
    @SerialName("code_delivery_medium") val codeDeliveryMedium: String? = null
)
