/*
 * Lists the states of one open support ticket: none open, loading, loaded with its case and
 * comments, or failed with a message.
 */
package com.example.orbitsales.ui.support

import com.example.orbitsales.data.network.SupportCaseCommentResponse
import com.example.orbitsales.data.network.SupportCaseResponse

sealed class TicketDetailState {
    object Idle : TicketDetailState()
    object Loading : TicketDetailState()
    data class Success(val caseDetail: SupportCaseResponse, val comments: List<SupportCaseCommentResponse>) : TicketDetailState()
    data class Error(val message: String) : TicketDetailState()
}
