package com.example.orbitsales.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.network.ApplicationResponse
import com.example.orbitsales.data.prefs.TokenManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: com.example.orbitsales.data.OrbitRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    private val _dashboardState = MutableStateFlow<DashboardState>(DashboardState.Loading)
    val dashboardState: StateFlow<DashboardState> = _dashboardState.asStateFlow()

    private val _recentApps = MutableStateFlow<List<ApplicationResponse>>(emptyList())
    val recentApps: StateFlow<List<ApplicationResponse>> = _recentApps.asStateFlow()

    private val _notifications = MutableStateFlow<List<com.example.orbitsales.data.network.NotificationResponse>>(emptyList())
    val notifications: StateFlow<List<com.example.orbitsales.data.network.NotificationResponse>> = _notifications.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()
    private var lastNotificationsList: List<com.example.orbitsales.data.network.NotificationResponse> = emptyList()

    // Feature flags state
    private val _directSaleEnabled = MutableStateFlow<Boolean>(false)
    val directSaleEnabled: StateFlow<Boolean> = _directSaleEnabled.asStateFlow()
    private val _agentFirstName = MutableStateFlow<String?>(null)
    val agentFirstName: StateFlow<String?> = _agentFirstName.asStateFlow()

    val username: Flow<String?> = tokenManager.usernameFlow

    fun fetchMetrics() {
        viewModelScope.launch {
            // Every call resets to Loading, so a retry after an Error shows progress again.
            _dashboardState.value = DashboardState.Loading
            try {
                // Initial simple metrics fetch
                val metrics = repository.apiService.getAgentMetrics()
                // Also fetch agent feature flags (includes first name)
                    try {
                        // Profile failures keep the previous name and flag values instead of
                        // clearing them.
                        val me = repository.apiService.getMe()
                        _agentFirstName.value = me.firstName
                        // Only a literal true enables direct sale; a missing key or any other
                        // value reads as off.
                        _directSaleEnabled.value = me.tenantFeatureFlags["direct_sale_enabled"] == true
                    } catch (_: Exception) {
                        // ignore profile errors; metrics are still shown
                    }
                _dashboardState.value = DashboardState.Success(metrics)
            } catch (_: Exception) {
                // Only a metrics failure reaches here, because profile errors are caught above;
                // the exception detail is dropped.
                _dashboardState.value = DashboardState.Error("Failed to load metrics")
            }
        }
    }

    fun fetchNotifications() {
        viewModelScope.launch {
            try {
                val response = repository.apiService.getMyNotifications(page = 1, pageSize = 50)
                val list = response.items
                // If new notifications detected, increment unread count by the delta
                if (list.isNotEmpty() && list != lastNotificationsList) {
                    val newCount = list.size
                    // Only ids missing from the remembered list count, so the first load counts
                    // them all, and a full page of 50 that dropped its oldest item for a new one
                    // gives a delta of 1.
                    val delta = newCount - list.count { n -> lastNotificationsList.any { it.id == n.id } }
                    if (delta > 0) {
                        _unreadCount.value = _unreadCount.value + delta
                    }
                    // Stored even when nothing was added, so the next delta is measured against
                    // the latest page.
                    lastNotificationsList = list
                }
                // An empty page clears the shown list, but the remembered list and the unread
                // count stay unchanged.
                _notifications.value = list
            } catch (_: Exception) {
            }
        }
    }

    fun fetchRecentApplications() {
        viewModelScope.launch {
            try {
                // Fetch the first page of 5 applications
                val response = repository.apiService.getApplications(page = 1, pageSize = 5)
                _recentApps.value = response.items
            } catch (_: Exception) {
                // Failure clears the list rather than keeping earlier items.
                _recentApps.value = emptyList()
            }
        }
    }

    // Clear the unread count
    fun markNotificationsAsRead() {
        // The remembered list stays, so later fetches count only notifications not in it.
        _unreadCount.value = 0
    }
}
