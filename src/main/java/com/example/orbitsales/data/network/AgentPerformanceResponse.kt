/*
 * Carries an agent's daily activations and weekly revenue against their targets, plus a commission
 * series, decoded from snake_case JSON keys.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys give zero progress, targets of 10 and 200000.0, an
 * empty series and a null currency.
 */
@Serializable
data class AgentPerformanceResponse(
    @SerialName("activations_today")
    val activationsToday: Int = 0,
    @SerialName("activations_target")
    val activationsTarget: Int = 10,
    @SerialName("weekly_revenue")
    val weeklyRevenue: Double = 0.0,
    @SerialName("weekly_target")
    val weeklyTarget: Double = 200000.0,
    @SerialName("commission_series")
    val commissionSeries: List<Double> = emptyList(),
    @SerialName("currency_code")
    val currencyCode: String? = null
)
