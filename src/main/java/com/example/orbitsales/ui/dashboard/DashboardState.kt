/*
 * Models the three dashboard outcomes: loading, metrics loaded, or an error message.
 */
package com.example.orbitsales.ui.dashboard

import com.example.orbitsales.data.network.AgentMetricsResponse

sealed class DashboardState {
    object Loading : DashboardState()
    data class Success(val metrics: AgentMetricsResponse) : DashboardState()
    data class Error(val message: String) : DashboardState()
}
