/*
 * Lays out the support screen as a full-size column inside the scaffold padding. A tab row sits at
 * the top, built from tabTitles, and below it is either the new-ticket form or the ticket list.
 * Both the tab row and the body read the one shared selected-tab state, so the highlighted tab and
 * the visible body always change together.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun SupportScreenContent(
    paddingValues: PaddingValues,
    viewModel: SupportViewModel,
    selectedTabState: MutableState<Int>,
    tabTitles: List<String>,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The highlighted tab index is read from the same state that the body branch below uses.
        TabRow(
            selectedTabIndex = selectedTabState.value,
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.primary,
        ) {
            // Tabs are created in list order, so a title's position in tabTitles is the index its
            // click passes to SupportTabLambda.
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabState.value == index,
                    onClick = SupportTabLambda(index, 0, viewModel, selectedTabState),
                    text = { Text(title) },
                )
            }
        }

        // Index 0 shows NewTicketForm, and any other index shows TicketList; for example, with two
        // titles, index 1 shows the list. The first title should therefore name the form.
        if (selectedTabState.value == 0) {
            NewTicketForm(viewModel = viewModel)
        } else {
            TicketList(viewModel = viewModel)
        }
    }
}
