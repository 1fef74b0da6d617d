package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportCaseResponse(
    val id: String,
    @SerialName("case_number")
    val ticketNumber: String? = null,
    @SerialName("case_type")
    val caseType: String? = null,
    val subject: String? = null,
    val description: String? = null,
    val status: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null
)
