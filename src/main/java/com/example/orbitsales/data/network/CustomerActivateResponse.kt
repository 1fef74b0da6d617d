package com.example.orbitsales.data.network

import kotlinx.serialization.Serializable

/**
 * Response to a customer activation.
 * Only contains message.
 */
@Serializable
data class CustomerActivateResponse(
    val message: String
)
