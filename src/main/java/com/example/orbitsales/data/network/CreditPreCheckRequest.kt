/*
 * Describes a credit pre-check body for kotlinx.serialization, holding a phone number and an
 * optional ID number sent as id_number.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditPreCheckRequest(
    val phone: String,
    @SerialName("id_number")
    val idNumber: String? = null,
)
