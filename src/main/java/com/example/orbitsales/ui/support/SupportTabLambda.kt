package com.example.orbitsales.ui.support

import androidx.compose.runtime.MutableState

/**
 * A support tab's click: selects the tab at [index]; choosing the ticket list (index 1) reloads
 * it. [kind] is 0, the only kind.
 */
internal class SupportTabLambda(
    private val index: Int,
    private val kind: Int,
    private val viewModel: SupportViewModel,
    private val selectedTabState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        selectedTabState.value = index
        if (index == 1) viewModel.fetchTickets()
    }
}
