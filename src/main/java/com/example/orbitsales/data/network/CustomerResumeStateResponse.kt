/*
 * Pairs a customer with their pending applications, decoded by kotlinx.serialization, which reads
 * the list from the JSON key pending_applications.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerResumeStateResponse(
    val customer: CustomerResponse,
    @SerialName("pending_applications") val pendingApplications: List<ApplicationResponse>
)
