/*
 * Builds the agent dashboard screen from the view model's flows and shows two dialogs on top of
 * it. On first composition it asks the view model for metrics, recent applications and
 * notifications. It turns the dashboard state into three metric strings and passes them, a set of
 * State holders and the navigation callbacks to dashboardLazyListDsl inside a LazyColumn. The two
 * dialog flags are remembered MutableState holders. The holders themselves, not their values, go
 * into the list builder, so the list and this function share one flag per dialog.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.getphone.R

/**
 * Of the navigation callbacks, onDirectSale is used only by the sale-type dialog, and onNewSale
 * both by the dialog's Installment Plan and by the New Sale quick action.
 */
@Composable
fun DashboardScreen(
    onNewSale: NavActionLambda,
    onDirectSale: NavActionLambda,
    onSwapPhone: NavActionLambda,
    onCatalog: NavActionLambda,
    onSupport: NavActionLambda,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    val dashboardState by viewModel.dashboardState.collectAsState()
    val username by viewModel.username.collectAsState(initial = "Agent")
    // These four stay as State objects instead of delegated values, so their values are read where
    // the list builder uses them, not in this function's body.
    val agentFirstName = viewModel.agentFirstName.collectAsState()
    val recentApps = viewModel.recentApps.collectAsState()
    val notifications by viewModel.notifications.collectAsState()
    val unreadCount = viewModel.unreadCount.collectAsState()
    val directSaleEnabled = viewModel.directSaleEnabled.collectAsState()

    // remember keeps each flag across recompositions. The delegated vars below write through to
    // the same holder that is handed to the list builder.
    val showNotificationsDialogState = remember { mutableStateOf(false) }
    var showNotificationsDialog by showNotificationsDialogState
    val showSaleTypeDialogState = remember { mutableStateOf(false) }
    var showSaleTypeDialog by showSaleTypeDialogState

    // The Unit key runs this effect once each time the screen enters composition, not on every
    // recomposition. The three fetches start in this order.
    LaunchedEffect(Unit) {
        viewModel.fetchMetrics()
        viewModel.fetchRecentApplications()
        viewModel.fetchNotifications()
    }

    // stringResource can only be called from composable code, so the fallback currency is resolved
    // here, before the when below.
    val defaultCurrency = stringResource(R.string.default_currency)

    // For Success with applicationsToday 5, pendingDrafts 2, currencyCode "USD" and
    // commissionsEarned 120 this gives "5", "2" and "USD 120". A null currencyCode takes the
    // default currency instead. Any other state shows "0", "0" and the default currency followed
    // by 0.
    val (appsCount, pendingCount, commissions) = when (val state = dashboardState) {
        is DashboardState.Success -> Triple(
            state.metrics.applicationsToday.toString(),
            state.metrics.pendingDrafts.toString(),
            "${state.metrics.currencyCode ?: defaultCurrency} ${state.metrics.commissionsEarned}"
        )
        else -> Triple("0", "0", "$defaultCurrency 0")
    }

    // The vertical inset is set as contentPadding, so it scrolls with the items. The horizontal
    // padding stays fixed on the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 24.dp),
        contentPadding = PaddingValues(vertical = 24.dp)
    ) {

        // All list items come from this builder, which runs in the LazyColumn's item scope.
        dashboardLazyListDsl(
            agentFirstNameState = agentFirstName,
            viewModel = viewModel,
            showNotificationsDialogState = showNotificationsDialogState,
            unreadCountState = unreadCount,
            applicationsToday = appsCount,
            pendingDrafts = pendingCount,
            commissions = commissions,
            directSaleEnabledState = directSaleEnabled,
            onNewSale = onNewSale,
            onCatalog = onCatalog,
            onSwapPhone = onSwapPhone,
            onSupport = onSupport,
            showSaleTypeDialogState = showSaleTypeDialogState,
            recentAppsState = recentApps
        )
    }

    // Sale Type selection dialog
    if (showSaleTypeDialog) {
        // The confirm button is the direct cash sale and the dismiss button is the installment
        // plan. Each clears the flag before navigating. Tapping outside the dialog only closes it.
        AlertDialog(
            onDismissRequest = { showSaleTypeDialog = false },
            title = { Text(selectSaleTypeTitle()) },
            text = { Text(saleTypeQuestion()) },
            confirmButton = {
                TextButton(onClick = {
                    showSaleTypeDialog = false
                    onDirectSale()
                }) { Text(directCashSaleLabel()) }
            },
            dismissButton = {
                TextButton(onClick = {
                    showSaleTypeDialog = false
                    onNewSale()
                }) { Text(installmentPlanLabel()) }
            }
        )
    }

    // Notification Dialog
    if (showNotificationsDialog) {
        // The notifications delegate is read here, so a new list recomposes the open dialog's
        // content.
        AlertDialog(
            onDismissRequest = { showNotificationsDialog = false },
            title = { Text(notificationsLabel()) },
            text = { NotificationListContent(notifications) },
            confirmButton = { TextButton(onClick = { showNotificationsDialog = false }) { Text(closeLabel()) } }
        )
    }
}

/**
 * Draws a 64dp rounded surface icon button with the label underneath. The label doubles as the
 * icon's content description for accessibility.
 */
@Composable
fun QuickActionItem(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(64.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
        ) {
            Icon(icon, contentDescription = label, tint = MaterialTheme.colorScheme.onPrimaryContainer)
        }
        Spacer(Modifier.height(8.dp))
        Text(label, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Draws a rounded surface card: a tinted 40dp icon tile, the value in headline style, then the
 * title below it.
 */
@Composable
fun MetricCard(
    title: String,
    value: String,
    icon: ImageVector,
    iconTint: Color,
    iconBg: Color,
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(40.dp)
                .background(iconBg, RoundedCornerShape(8.dp))
        ) {
            // The icon is decorative and has a null description, because the title text carries
            // its meaning.
            Icon(icon, contentDescription = null, tint = iconTint, modifier = Modifier.size(24.dp))
        }
        Spacer(Modifier.height(16.dp))
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(4.dp))
        Text(title, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
