package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ApplicationResponse
import kotlin.jvm.internal.Ref

/**
 * Builds the dashboard rows in a fixed order: header, metrics, quick actions, then recent
 * applications.
 */
class DashboardLazyListContent(
    private val agentFirstNameState: State<String?>,
    private val viewModel: DashboardViewModel,
    private val showNotificationsDialogState: MutableState<Boolean>,
    private val unreadCountState: State<Int>,
    private val selectedSaleTypeRef: String,
    private val selectedAppRef: String,
    private val sheetRef: String,
    private val directSaleEnabledState: State<Boolean>,
    private val onPrimaryAction: NavActionLambda,
    private val onSecondaryAction: NavActionLambda,
    private val onTertiaryAction: NavActionLambda,
    private val onQuaternaryAction: NavActionLambda,
    private val showSaleTypeDialogState: MutableState<Boolean>,
    private val recentAppsState: State<List<ApplicationResponse>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.item { DashboardHeaderItem(agentFirstNameState, viewModel, showNotificationsDialogState, unreadCountState) }

        lazyScope.item { DashboardMetricsItem(selectedSaleTypeRef, selectedAppRef, sheetRef) }

        lazyScope.item { QuickActionsItem(directSaleEnabledState, onPrimaryAction, onSecondaryAction, onTertiaryAction, onQuaternaryAction, showSaleTypeDialogState) }

        lazyScope.item { recentApplicationsHeader() }
        // The list is read when the rows are built, and either the empty-state row or one row per
        // application follows the header.
        if (recentAppsState.value.isEmpty()) {
            lazyScope.item { noRecentApplicationsText() }
        } else {
            lazyScope.items(recentAppsState.value.size) {
                RecentApplicationsItem(recentAppsState, it)
            }
        }
    }
}
