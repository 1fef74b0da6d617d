package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The username is the phone number with its country code, as in ForgotPasswordRequest.
 */
@Serializable
data class LoginRequest(
    @SerialName("tenant_code")
    val tenantCode: String,
    val username: String,
    val password: String
)
