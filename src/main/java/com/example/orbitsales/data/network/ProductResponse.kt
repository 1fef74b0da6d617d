/*
 * Holds one product record decoded from snake_case JSON, with product details, color options,
 * price and stock, and timestamps kept as plain strings.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when id, name, brand, model or status is absent, while every other key may be
 * missing and then decodes to null.
 */
@Serializable
data class ProductResponse(
    val id: String,
    @SerialName("tenant_id") val tenantId: String? = null,
    val name: String,
    val brand: String,
    val model: String,
    val description: String? = null,
    val specs: Map<String, String>? = null,
    val status: String,
    @SerialName("image_s3_key") val imageS3Key: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("available_colors") val availableColors: List<ColorOption>? = null,
    @SerialName("cash_price") val cashPrice: Double? = null,
    @SerialName("cash_price_currency") val cashPriceCurrency: String? = null,
    @SerialName("stock_count") val stockCount: Int? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null
)
