/*
 * Decodes summary commission figures from JSON, mapping snake_case keys onto these properties.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as zero; an absent average rate stays null
 * rather than 0.0.
 */
@Serializable
data class CommissionStatsResponse(
    @SerialName("total_earned") val totalEarned: Double = 0.0,
    @SerialName("active_plans") val activePlans: Int = 0,
    @SerialName("pending_payouts_amount") val pendingPayoutsAmount: Double = 0.0,
    @SerialName("agents_earning_count") val agentsEarningCount: Int = 0,
    @SerialName("avg_commission_rate") val avgCommissionRate: Double? = null
)
