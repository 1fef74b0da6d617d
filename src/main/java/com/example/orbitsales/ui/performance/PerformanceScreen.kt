/*
 * Shows commission and target figures from PerformanceViewModel, switching on its state between a
 * spinner, an error with a retry button, and a lazy list of results. The list holds a header,
 * three summary cards, a targets card only when performance data is present, a commission trend
 * graph, a tab row and the statements for the selected tab. The selected tab comes from its own
 * flow, so switching tabs refilters the loaded statements by status during composition. Tab clicks
 * and retry are wired through action objects built with the view model.
 */
package com.example.orbitsales.ui.performance

import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.animation.core.TargetActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.CommissionStatementItem
import com.example.orbitsales.ui.components.LineGraph

/** Commissions and targets: totals, the two progress bars, the commission trend and the statements by tab. */
@Composable
fun PerformanceScreen(viewModel: PerformanceViewModel) {
    val state by viewModel.state.collectAsState()
    val selectedTab by viewModel.selectedTab.collectAsState()
    // Copied into a local because a delegated property cannot be smart cast in the branches below.
    when (val s = state) {
        PerformanceState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is PerformanceState.Error -> Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(s.message, color = MaterialTheme.colorScheme.error)
            // The click builds a TargetActionLambda for the view model and invokes it at once;
            // retryButton supplies the button content.
            Button(onClick = { TargetActionLambda(18, viewModel)() }, content = retryButton)
        }
        is PerformanceState.Success -> {
            val data = s.data
            // Empty when performance is missing, so the amounts show without a currency code.
            val currency = data.performance?.currencyCode ?: ""
            LazyColumn(
                Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                item {
                    Text(
                        "Performance",
                        Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
                item {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // trim drops the leading space left by an empty currency, so " 1200" shows
                        // as "1200".
                        SummaryCard("Total Earned", "$currency ${data.totalEarned}".trim(), Modifier.weight(1f))
                        SummaryCard("Pending", "$currency ${data.pendingAmount}".trim(), Modifier.weight(1f))
                        SummaryCard("Sales", data.totalSalesCount.toString(), Modifier.weight(1f))
                    }
                }
                // Without performance the list goes straight from the summary cards to the trend
                // card.
                data.performance?.let { p ->
                    item {
                        Card(Modifier.fillMaxWidth()) {
                            Column(Modifier.padding(16.dp)) {
                                Text("Activations today: ${p.activationsToday} / ${p.activationsTarget}")
                                // The target is made a Float before dividing, so the quotient is
                                // fractional: 3 of 4 gives 0.75. The ratio passes through
                                // ProgressClamp before it is drawn.
                                LinearProgressIndicator(
                                    progress = { ProgressClamp(0, p.activationsToday / p.activationsTarget.toFloat()).invoke() },
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                )
                                Text("Weekly revenue: $currency ${p.weeklyRevenue} / ${p.weeklyTarget}")
                                // Revenue is divided by target in the operands' own type, and only
                                // the quotient becomes a Float. For example, 1500 of 2000 gives
                                // 0.75 when both are decimal amounts.
                                LinearProgressIndicator(
                                    progress = { ProgressClamp(1, (p.weeklyRevenue / p.weeklyTarget).toFloat()).invoke() },
                                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                                )
                            }
                        }
                    }
                }
                item {
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.padding(16.dp)) {
                            Text("Commission trend", style = MaterialTheme.typography.titleMedium)
                            Spacer(Modifier.height(8.dp))
                            LineGraph(data.graphData, MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.primary)
                        }
                    }
                }
                item {
                    // The index comes from the enum ordinal, which matches the order entries draws
                    // the tabs in: OUTSTANDING is 0 and PAID is 1.
                    TabRow(selectedTabIndex = selectedTab.ordinal) {
                        CommissionTab.entries.forEach { tab ->
                            Tab(
                                selected = tab == selectedTab,
                                onClick = ClickActionLambda(viewModel, 21, tab),
                                text = { Text(if (tab == CommissionTab.PAID) "Paid" else "Outstanding") },
                            )
                        }
                    }
                }
                // Outstanding are the statements the view model counts as pending (draft, confirmed).
                val shown = data.statements.filter {
                    // Matching is exact and case-sensitive, so a status other than paid, draft or
                    // confirmed appears on neither tab.
                    if (selectedTab == CommissionTab.PAID) it.status == "paid" else it.status == "draft" || it.status == "confirmed"
                }
                // Placeholder row only; items(shown) then adds nothing.
                if (shown.isEmpty()) {
                    item { Text("No statements", color = MaterialTheme.colorScheme.onBackground) }
                }
                // One card per statement in the filtered list's order, with no keys, so rows are
                // identified by position.
                items(shown) { CommissionStatementCard(it) }
            }
        }
    }
}

/**
 * The value sits above its title; the caller's weight gives each of the three cards an equal share
 * of the row.
 */
@Composable
private fun SummaryCard(title: String, value: String, modifier: Modifier) {
    Card(modifier) {
        Column(Modifier.padding(12.dp)) {
            Text(value, style = MaterialTheme.typography.titleMedium)
            Text(title, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * One statement row, with the net amount and sales count on the left and the status on the right.
 */
@Composable
fun CommissionStatementCard(statement: CommissionStatementItem) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                Text("Net ${statement.netAmount}", style = MaterialTheme.typography.titleMedium)
                Text("${statement.totalSalesCount} sales", style = MaterialTheme.typography.bodySmall)
            }
            // Only the first letter is capitalised, so "confirmed" shows as "Confirmed".
            Text(statement.status.replaceFirstChar { it.uppercase() }, style = MaterialTheme.typography.labelMedium)
        }
    }
}
