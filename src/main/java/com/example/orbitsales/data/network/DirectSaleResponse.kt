/*
 * Serializable record of a direct sale that maps snake_case JSON keys to camelCase properties;
 * transactionId is the only field that may be missing and then decodes to null, while soldAt stays
 * an unparsed string.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectSaleResponse(
    val id: String,
    @SerialName("product_id") val productId: String,
    val imei: String,
    @SerialName("sale_price") val salePrice: Double,
    val currency: String,
    val status: String,
    @SerialName("transaction_id") val transactionId: String? = null,
    @SerialName("sold_at") val soldAt: String
)
