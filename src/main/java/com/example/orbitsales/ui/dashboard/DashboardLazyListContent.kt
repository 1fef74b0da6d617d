/*
 * Builds the dashboard's lazy list as a function object. When invoked on a LazyListScope, it adds
 * a header item, a metrics item and a quick-actions item. It then adds a recent-applications
 * header, followed by either one placeholder row or one row per recent application.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ApplicationResponse

class DashboardLazyListContent(
    private val agentFirstNameState: State<String?>,
    private val viewModel: DashboardViewModel,
    private val showNotificationsDialogState: MutableState<Boolean>,
    private val unreadCountState: State<Int>,
    private val applicationsToday: String,
    private val pendingDrafts: String,
    private val commissions: String,
    private val directSaleEnabledState: State<Boolean>,
    private val onNewSale: NavActionLambda,
    private val onCatalog: NavActionLambda,
    private val onSwapPhone: NavActionLambda,
    private val onSupport: NavActionLambda,
    private val showSaleTypeDialogState: MutableState<Boolean>,
    private val recentAppsState: State<List<ApplicationResponse>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.item { DashboardHeaderItem(agentFirstNameState, viewModel, showNotificationsDialogState, unreadCountState) }

        lazyScope.item { DashboardMetricsItem(applicationsToday, pendingDrafts, commissions) }

        lazyScope.item { QuickActionsItem(directSaleEnabledState, onNewSale, onCatalog, onSwapPhone, onSupport, showSaleTypeDialogState) }

        lazyScope.item { recentApplicationsHeader() }
        // The list is read when invoke runs, so an empty list gives one placeholder item instead
        // of no rows.
        if (recentAppsState.value.isEmpty()) {
            lazyScope.item { noRecentApplicationsText() }
        } else {
            // Each row gets the whole state plus its index; three applications give indices 0, 1
            // and 2.
            lazyScope.items(recentAppsState.value.size) {
                RecentApplicationsItem(recentAppsState, it)
            }
        }
    }
}
