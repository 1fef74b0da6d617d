package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChallengeRequest(
    @SerialName("tenant_code")
    val tenantCode: String,
    val username: String,
    @SerialName("new_password")
    val newPassword: String,
    val session: String
)
