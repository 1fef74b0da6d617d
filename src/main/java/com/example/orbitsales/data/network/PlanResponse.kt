/*
 * Holds one plan as decoded from JSON by kotlinx.serialization, with snake_case keys mapped onto
 * camelCase properties.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be missing from the JSON, while id, name, status, the duration
 * and the three amounts must be present or decoding throws.
 */
@Serializable
data class PlanResponse(val id:String, 
		@SerialName("tenant_id")
		val tenantId: String? = null, 
		@SerialName("product_id")
		val productId: String? = null, val name:String, 
		@SerialName("duration_months")
		val durationMonths:Int, 
		@SerialName("deposit_amount")
		val depositAmount:Double, 
		@SerialName("installment_amount")
		val installmentAmount:Double, 
		@SerialName("installment_frequency")
		val installmentFrequency: String? = null, 
		@SerialName("total_price")
		val totalPrice:Double, val currency: String? = null, val status:String, 
		@SerialName("created_at")
		val createdAt: String? = null, 
		@SerialName("updated_at")
		val updatedAt: String? = null)
