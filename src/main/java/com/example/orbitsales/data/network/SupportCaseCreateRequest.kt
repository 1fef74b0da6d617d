/*
 * Defines the JSON body for creating a support case, with kotlinx.serialization mapping the
 * properties to snake_case keys.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must supply only caseType, subject and description; the other fields fall back to their
 * defaults when omitted.
 */
@Serializable
data class SupportCaseCreateRequest(
    @SerialName("customer_id") val customerId: String? = null,
    @SerialName("contract_id") val contractId: String? = null,
    @SerialName("case_type") val caseType: String,
    val priority: String = "medium",
    val subject: String,
    val description: String,
    @SerialName("request_callback") val requestCallback: Boolean = false,
    @SerialName("assigned_user_id") val assignedUserId: String? = null,
)
