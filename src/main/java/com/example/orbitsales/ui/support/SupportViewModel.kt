/*
 * Drives the support screens through three separate state flows, one each for the ticket list, the
 * new-ticket form and the open ticket, filled from the repository's API service inside
 * viewModelScope coroutines. Each action first sets a loading or submitting state, then awaits the
 * network calls, then writes a success or error state for the UI to collect. A successful
 * submission reloads the list, and a successful comment reloads the open ticket's detail. Each
 * call launches its own coroutine, so when calls overlap, the one that finishes last decides the
 * state.
 */
package com.example.orbitsales.ui.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.SupportCaseCommentCreateRequest
import com.example.orbitsales.data.network.SupportCaseCreateRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SupportViewModel @Inject constructor(
    private val repository: OrbitRepository
) : ViewModel() {

    /**
     * Starts as Loading rather than an idle value because init launches the first fetch during
     * construction.
     */
    private val _ticketListState = MutableStateFlow<TicketListState>(TicketListState.Loading)
    val ticketListState: StateFlow<TicketListState> = _ticketListState.asStateFlow()

    private val _submitState = MutableStateFlow<SubmitTicketState>(SubmitTicketState.Idle)
    val submitState: StateFlow<SubmitTicketState> = _submitState.asStateFlow()

    private val _ticketDetailState = MutableStateFlow<TicketDetailState>(TicketDetailState.Idle)
    val ticketDetailState: StateFlow<TicketDetailState> = _ticketDetailState.asStateFlow()

    init {
        fetchTickets()
    }

    fun fetchTickets() {
        viewModelScope.launch {
            _ticketListState.value = TicketListState.Loading
            try {
                // Only the first page is requested, so Success holds that page's items and no
                // more.
                val response = repository.apiService.getSupportCases(null, page = 1)
                _ticketListState.value = TicketListState.Success(response.items)
            } catch (e: Exception) {
                // Uses the default message of TicketListState.Error, so the exception's own text
                // is dropped.
                _ticketListState.value = TicketListState.Error()
            }
        }
    }

    fun submitTicket(category: String, subject: String, description: String, requestCallback: Boolean) {
        viewModelScope.launch {
            _submitState.value = SubmitTicketState.Submitting
            try {
                // Priority is always sent as medium; only the category, subject, description and
                // callback flag come from the caller.
                val request = SupportCaseCreateRequest(
                    caseType = category,
                    priority = "medium",
                    subject = subject,
                    description = description,
                    requestCallback = requestCallback
                )
                val response = repository.apiService.createSupportCase(request)
                _submitState.value = SubmitTicketState.Success(response)
                // fetchTickets launches its own coroutine, so the list drops back to Loading and
                // reloads while submitState already holds Success.
                fetchTickets() // Refresh list
            } catch (e: Exception) {
                // If the exception has no message, the string template puts the word null at the
                // end of this text.
                _submitState.value = SubmitTicketState.Error("Failed to submit ticket: ${e.message}")
            }
        }
    }

    fun resetSubmitState() {
        // Nothing else clears a Success or Error result, so callers reset here once they have
        // handled it.
        _submitState.value = SubmitTicketState.Idle
    }

    fun fetchTicketDetails(caseId: String) {
        viewModelScope.launch {
            _ticketDetailState.value = TicketDetailState.Loading
            try {
                // Detail and comments load one after the other; if either call throws, only Error
                // is shown, even when the detail had already arrived.
                val detail = repository.apiService.getSupportCaseDetail(caseId)
                val comments = repository.apiService.getSupportCaseComments(caseId)
                _ticketDetailState.value = TicketDetailState.Success(detail, comments)
            } catch (e: Exception) {
                _ticketDetailState.value = TicketDetailState.Error(e.message ?: "Failed to load ticket details")
            }
        }
    }

    fun addComment(caseId: String, commentText: String) {
        // A blank comment returns at once, with no request sent and no state changed.
        if (commentText.isBlank()) return
        viewModelScope.launch {
            try {
                val request = SupportCaseCommentCreateRequest(commentText)
                repository.apiService.addSupportCaseComment(caseId, request)
                // Refresh comments to show the new one
                fetchTicketDetails(caseId)
            } catch (e: Exception) {
                // The open ticket shows why the comment was not added.
                _ticketDetailState.value = TicketDetailState.Error(e.message ?: "Failed to add comment")
            }
        }
    }
    
    fun closeTicketDetail() {
        // Idle marks that no ticket is open, the same value the flow starts with.
        _ticketDetailState.value = TicketDetailState.Idle
    }
}
