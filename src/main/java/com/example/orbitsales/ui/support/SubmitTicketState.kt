/*
 * States for submitting a support ticket. Idle and Submitting are singletons, Success carries the
 * returned SupportCaseResponse, and Error carries a message string.
 */
package com.example.orbitsales.ui.support

import com.example.orbitsales.data.network.SupportCaseResponse

sealed class SubmitTicketState {
    object Idle : SubmitTicketState()
    object Submitting : SubmitTicketState()
    data class Success(val ticket: SupportCaseResponse) : SubmitTicketState()
    data class Error(val message: String) : SubmitTicketState()
}
