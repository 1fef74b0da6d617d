/*
 * Holds the applications list screen's state and its selected status filter, and loads one page of
 * records through the repository's API service. Construction starts the first fetch for page 1
 * under the "All" filter, and setFilter stores a new filter and reloads. Each fetch first
 * publishes Loading, then Success with paging data, or Error on failure.
 */
package com.example.orbitsales.ui.applications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ApplicationsViewModel @Inject constructor(
    private val repository: OrbitRepository
) : ViewModel() {

    private val _state = MutableStateFlow<ApplicationsState>(ApplicationsState.Loading)
    val state: StateFlow<ApplicationsState> = _state.asStateFlow()

    private val _selectedFilter = MutableStateFlow<String>("All")
    val selectedFilter: StateFlow<String> = _selectedFilter.asStateFlow()
    private var fetchJob: Job? = null

    init {
        fetchApplications()
    }

    /**
     * The filter is read inside the launched coroutine, so each fetch uses the latest value set
     * before it runs.
     */
    fun fetchApplications(page: Int = 1) {
        // A newer filter or page replaces the fetch still running, so its result never lands last.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _state.value = ApplicationsState.Loading
            try {
                // Map filter to backend status
                val statusQuery = when (_selectedFilter.value) {
                    "Approved" -> "approved"
                    "Rejected" -> "rejected"
                    "Pending" -> "submitted"
                    "Draft" -> "draft"
                    "All" -> null
                    else -> null
                }

                // Page size is fixed at 20, and Success takes its page number and page count from
                // the response rather than the requested page.
                val data = repository.apiService.getApplications(status = statusQuery, page = page, pageSize = 20)
                _state.value = ApplicationsState.Success(
                    applications = data.items,
                    total = data.total,
                    currentPage = data.page,
                    totalPages = data.pages
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so that a replaced fetch ends quietly instead of
                // overwriting the newer result with Error.
                if (e is CancellationException) throw e
                _state.value = ApplicationsState.Error()
            }
        }
    }

    /**
     * A filter change always restarts from page 1.
     */
    fun setFilter(filter: String) {
        _selectedFilter.value = filter
        fetchApplications() // Refetch with new filter
    }
}
