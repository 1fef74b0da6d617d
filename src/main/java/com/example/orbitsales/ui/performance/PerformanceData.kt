/*
 * Carries the totals, statement items, stats and performance responses, and graph points of one
 * performance load; stats or performance is null when its request failed.
 */
package com.example.orbitsales.ui.performance

import com.example.orbitsales.data.network.AgentPerformanceResponse
import com.example.orbitsales.data.network.CommissionStatementItem
import com.example.orbitsales.data.network.CommissionStatsResponse

data class PerformanceData(
    val totalEarned: Double,
    val pendingAmount: Double,
    val totalSalesCount: Int,
    val statements: List<CommissionStatementItem>,
    val stats: CommissionStatsResponse?,
    val performance: AgentPerformanceResponse?,
    val graphData: ArrayList<Float>
)
