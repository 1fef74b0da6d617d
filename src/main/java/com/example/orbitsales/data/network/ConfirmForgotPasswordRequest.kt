/*
 * Request body carrying tenant, username, confirmation code and new password for a password reset.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only username keeps its Kotlin property name as the serialized key.
 */
@Serializable
data class ConfirmForgotPasswordRequest(
    @SerialName("tenant_code")       val tenantCode: String,
    val username: String,
    @SerialName("confirmation_code") val confirmationCode: String,
    @SerialName("new_password")      val newPassword: String,
)
