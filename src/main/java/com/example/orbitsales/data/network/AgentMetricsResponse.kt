/*
 * Carries an agent's daily applications, commissions and pending drafts decoded from JSON.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first three keys match property names and are required; a missing currency_code decodes to
 * null.
 */
@Serializable
data class AgentMetricsResponse(
    val applicationsToday: Int,
    val commissionsEarned: Double,
    val pendingDrafts: Int,
    @SerialName("currency_code")
    val currencyCode: String? = null
)
