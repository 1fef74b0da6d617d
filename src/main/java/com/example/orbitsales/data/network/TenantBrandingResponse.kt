package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TenantBrandingResponse(
    val branding: BrandingConfig? = null
)

/**
 * Every field is optional, like the entries of tenant_config.json.
 */
@Serializable
data class BrandingConfig(
    @SerialName("primary_color")
    val primaryColor: String? = null,
    @SerialName("logo_url")
    val logoUrl: String? = null,
    @SerialName("tenant_name")
    val tenantName: String? = null
)
