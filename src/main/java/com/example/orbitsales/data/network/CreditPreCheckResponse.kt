/*
 * Holds a decoded credit pre-check reply; decoding needs outcome and message, while other fields
 * fall back to null or empty.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Conditions stay raw JsonElement values for callers to interpret.
 */
@Serializable
data class CreditPreCheckResponse(
    val outcome: String,
    val score: Double? = null,
    val tier: String? = null,
    val confidence: Double? = null,
    val reasons: List<Map<String, String>> = emptyList(),
    val conditions: Map<String, JsonElement> = emptyMap(),
    val message: String,
)
