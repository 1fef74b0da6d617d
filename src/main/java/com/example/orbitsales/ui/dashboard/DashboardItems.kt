/*
 * Builds the dashboard's lazy-list rows and the composables those rows draw. dashboardLazyListDsl
 * packs the agent name, view model, dialog flags, metric strings, navigation actions and
 * recent-applications State into one DashboardLazyListContent and applies it to the receiving
 * LazyListScope. Each row composable is therefore fed from the same State objects the screen owns.
 * The header, metrics, quick actions and recent-application rows read those States while
 * composing, so a change recomposes the rows that read it. The label functions at the end return
 * fixed strings for the sale-type and notifications dialogs.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ApplicationResponse
import com.example.orbitsales.data.network.NotificationResponse
import com.example.orbitsales.theme.Coral
import com.example.orbitsales.theme.LightOnPrimary

/** The dashboard's rows, as [DashboardLazyListContent] lays them out. */
internal fun LazyListScope.dashboardLazyListDsl(
    agentFirstNameState: State<String?>,
    viewModel: DashboardViewModel,
    showNotificationsDialogState: MutableState<Boolean>,
    unreadCountState: State<Int>,
    applicationsToday: String,
    pendingDrafts: String,
    commissions: String,
    directSaleEnabledState: State<Boolean>,
    onNewSale: NavActionLambda,
    onCatalog: NavActionLambda,
    onSwapPhone: NavActionLambda,
    onSupport: NavActionLambda,
    showSaleTypeDialogState: MutableState<Boolean>,
    recentAppsState: State<List<ApplicationResponse>>,
) = DashboardLazyListContent(
    agentFirstNameState, viewModel, showNotificationsDialogState, unreadCountState,
    applicationsToday, pendingDrafts, commissions, directSaleEnabledState,
    onNewSale, onCatalog, onSwapPhone, onSupport,
    showSaleTypeDialogState, recentAppsState,
)(this)

/** Greeting with the agent's first name, and the bell: it opens the notifications and marks them read. */
@Composable
internal fun DashboardHeaderItem(
    agentFirstNameState: State<String?>,
    viewModel: DashboardViewModel,
    showNotificationsDialogState: MutableState<Boolean>,
    unreadCountState: State<Int>,
) {
    // SpaceBetween puts the greeting at the left edge and the bell at the right edge, centred on
    // one line.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // A null first name falls back to the word Agent, which gives "Hello, Agent".
        Text(
            "Hello, ${agentFirstNameState.value ?: "Agent"}",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The unread count goes to the badge as a State, not a number, so the badge content reads
        // the current count itself.
        IconButton(onClick = ClickActionLambda(viewModel, 13, showNotificationsDialogState)) { NotificationBadgeContent(unreadCountState) }
    }
    // A 24dp gap before the metrics row, which ends with the same gap.
    Spacer(Modifier.height(24.dp))
}

/**
 * Three metric cards side by side; the values arrive as ready-made strings, so no number
 * formatting happens here.
 */
@Composable
internal fun DashboardMetricsItem(applicationsToday: String, pendingDrafts: String, commissions: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Read once so the first card's icon colour and its background tint come from the same
        // primary colour.
        val primary = MaterialTheme.colorScheme.primary
        // Each card has weight(1f), so the three share the row's width equally after the two 12dp
        // gaps; each background is its accent colour at 10% alpha.
        MetricCard("Applications Today", applicationsToday, Icons.Outlined.Description, primary, primary.copy(alpha = 0.1f), Modifier.weight(1f))
        MetricCard("Pending Drafts", pendingDrafts, Icons.Outlined.EditNote, Coral, Coral.copy(alpha = 0.1f), Modifier.weight(1f))
        MetricCard("Commissions", commissions, Icons.Outlined.Payments, LightOnPrimary, LightOnPrimary.copy(alpha = 0.1f), Modifier.weight(1f))
    }
    Spacer(Modifier.height(24.dp))
}

/**
 * Hands the direct-sale flag, the four navigation actions and the sale-type dialog flag to
 * DashboardQuickActions and runs it with this item scope, the current composer and a changed mask
 * of 0.
 */
@Composable
internal fun LazyItemScope.QuickActionsItem(
    directSaleEnabledState: State<Boolean>,
    onNewSale: NavActionLambda,
    onCatalog: NavActionLambda,
    onSwapPhone: NavActionLambda,
    onSupport: NavActionLambda,
    showSaleTypeDialogState: MutableState<Boolean>,
) = DashboardQuickActions(directSaleEnabledState, onNewSale, onCatalog, onSwapPhone, onSupport, showSaleTypeDialogState)(this, currentComposer, 0)

/**
 * A fixed section title with no parameters, taken from ComposableSingletons.
 */
@Composable
internal fun LazyItemScope.recentApplicationsHeader() = ComposableSingletons.recentApplicationsHeader(this)

/**
 * The fixed text for an empty recent-applications list.
 */
@Composable
internal fun LazyItemScope.noRecentApplicationsText() = ComposableSingletons.noRecentApplications(this)

/**
 * Passes the whole list State and the row's index; ApplicationItemContent picks the entry to draw.
 */
@Composable
internal fun LazyItemScope.RecentApplicationsItem(recentAppsState: State<List<ApplicationResponse>>, index: Int) =
    ApplicationItemContent(recentAppsState)(this, index)

/**
 * The bell icon inside the badge's BoxScope, fixed content from ComposableSingletons.
 */
@Composable
internal fun BoxScope.badgedNotificationIcon() = ComposableSingletons.notificationsIcon(this)

/**
 * rememberUpdatedState keeps one State that always holds the latest list passed in, so the section
 * content sees new notifications on recomposition rather than only the first list.
 */
@Composable
internal fun NotificationListContent(notifications: List<NotificationResponse>) =
    NotificationsSectionContent(rememberUpdatedState(notifications))()

/**
 * Fixed labels used by the sale-type and notifications dialogs.
 */
internal fun selectSaleTypeTitle() = "Select Sale Type"
internal fun saleTypeQuestion() = "What type of sale would you like to process?"
internal fun directCashSaleLabel() = "Direct Cash Sale"
internal fun installmentPlanLabel() = "Installment Plan"
internal fun notificationsLabel() = "Notifications"
internal fun closeLabel() = "Close"
