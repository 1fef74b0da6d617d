/*
 * Request body sending a temporary PIN under the JSON key temporary_pin.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerActivateRequest(
    @SerialName("temporary_pin") val temporaryPin: String,
)
