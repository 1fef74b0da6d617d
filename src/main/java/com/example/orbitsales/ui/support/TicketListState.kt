/*
 * Lists the ticket list's states: loading, loaded tickets, or failed, with a default failure
 * message.
 */
package com.example.orbitsales.ui.support

import com.example.orbitsales.data.network.SupportCaseResponse

sealed class TicketListState {
    object Loading : TicketListState()
    data class Success(val tickets: List<SupportCaseResponse>) : TicketListState()
    data class Error(val message: String = "Failed to load tickets") : TicketListState()
}
