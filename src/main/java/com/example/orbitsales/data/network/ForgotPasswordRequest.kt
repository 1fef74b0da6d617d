/*
 * Holds a username and a tenant code, serialized under the key tenant_code, for JSON.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordRequest(
    @SerialName("tenant_code") val tenantCode: String,
    val username: String
)
