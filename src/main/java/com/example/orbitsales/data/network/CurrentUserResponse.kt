/*
 * Holds the current user's account as decoded from JSON with kotlinx.serialization: identity,
 * tenant, branch, role and permissions in one flat record.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the declared defaults, but id, username, status and the tenant, branch and role
 * fields have none, so decoding fails if any is missing; createdAt stays an unparsed string.
 */
@Serializable
data class CurrentUserResponse(
    val id: String,
    val username: String,
    val email: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    val phone: String? = null,
    @SerialName("language_preference") val languagePreference: String? = null,
    @SerialName("tenant_id") val tenantId: String,
    @SerialName("tenant_code") val tenantCode: String,
    @SerialName("tenant_name") val tenantName: String,
    @SerialName("tenant_feature_flags") val tenantFeatureFlags: Map<String, Boolean> = emptyMap(),
    @SerialName("branch_id") val branchId: String,
    @SerialName("branch_name") val branchName: String,
    @SerialName("role_id") val roleId: String,
    @SerialName("role_name") val roleName: String,
    val permissions: List<String> = emptyList(),
    val status: String,
    @SerialName("created_at") val createdAt: String? = null
)
