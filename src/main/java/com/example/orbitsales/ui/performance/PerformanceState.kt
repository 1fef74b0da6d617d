/*
 * Models the performance screen as loading, success with data, or error with default text.
 */
package com.example.orbitsales.ui.performance

sealed class PerformanceState {
    object Loading : PerformanceState()
    data class Success(val data: PerformanceData) : PerformanceState()
    data class Error(val message: String = "Failed to load performance data") : PerformanceState()
}
