package com.example.orbitsales.ui.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PerformanceViewModel @Inject constructor(
    private val repository: OrbitRepository
) : ViewModel() {

    private val _state = MutableStateFlow<PerformanceState>(PerformanceState.Loading)
    val state = _state.asStateFlow()

    private val _selectedTab = MutableStateFlow(CommissionTab.OUTSTANDING)
    val selectedTab = _selectedTab.asStateFlow()

    /**
     * Loading starts as soon as the view model is created. Calling fetch again re-runs all three
     * requests.
     */
    init {
        fetchPerformanceData()
    }

    fun selectTab(tab: CommissionTab) {
        _selectedTab.value = tab
    }

    fun fetchPerformanceData() {
        viewModelScope.launch {
            _state.value = PerformanceState.Loading
            
            // If any request fails, we get null.
            val statementsPart = try { repository.apiService.getCommissionStatements(null, 1) } catch (e: Exception) { null }
            // The three calls run one after another, not in parallel.
            val statsPart = try { repository.apiService.getCommissionStats() } catch (e: Exception) { null }
            val performancePart = try { repository.apiService.getAgentPerformance() } catch (e: Exception) { null }
            // With all three failed there is nothing to show, so the error and its retry appear.
            if (statementsPart == null && statsPart == null && performancePart == null) {
                _state.value = PerformanceState.Error()
                return@launch
            }

            try {
                // Map the network responses into our state.
                // If a specific endpoint failed (returns null), we fall back to values derived from the statements.
                val statements = statementsPart?.items ?: emptyList()
                // With stats missing, net amounts 100.0 and 50.0 give 150.0.
                val totalEarned = statsPart?.totalEarned ?: statements.sumOf { it.netAmount }
                // Only "draft" and "confirmed" count as pending. Draft 20, confirmed 30 and paid
                // 100 give 50.
                val pendingAmount = statsPart?.pendingPayoutsAmount ?: statements.filter { it.status == "draft" || it.status == "confirmed" }.sumOf { it.netAmount }
                // This is always taken from statements and is 0 when there are none.
                val totalSalesCount = statements.sumOf { it.totalSalesCount }
                
                // Fallback for graph:
                val graphData = performancePart?.commissionSeries?.takeIf { it.isNotEmpty() }?.mapTo(ArrayList<Float>()) { it.toFloat() }
                    ?: statements.mapTo(ArrayList<Float>()) { it.netAmount.toFloat() }
                
                // Success is set when any request answered; a failed one gives zero totals and empty
                // lists.
                _state.value = PerformanceState.Success(
                    PerformanceData(
                        totalEarned = totalEarned,
                        pendingAmount = pendingAmount,
                        totalSalesCount = totalSalesCount,
                        statements = statements,
                        stats = statsPart,
                        performance = performancePart,
                        graphData = graphData
                    )
                )
            } catch (e: Exception) {
                // Catch-all safety wrapper
                _state.value = PerformanceState.Error()
            }
        }
    }
}
