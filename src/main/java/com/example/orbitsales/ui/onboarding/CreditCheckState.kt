/*
 * Closed set of outcomes a credit check can reach, so a `when` over it can be exhaustive; Idle and
 * Checking are data-free singletons.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.data.network.CustomerResumeStateResponse

/**
 * Credit check result state for the UI.
 */
sealed class CreditCheckState {
    object Idle : CreditCheckState()
    object Checking : CreditCheckState()
    data class CustomerFound(val customer: CustomerResponse) : CreditCheckState()
    /**
     * Holds the entered id, name and phone as plain strings, with no customer record.
     */
    data class NewCustomer(val idNumber: String, val fullName: String, val phone: String) : CreditCheckState()
    data class ResumeAvailable(val state: CustomerResumeStateResponse) : CreditCheckState()
    data class Error(val message: String) : CreditCheckState()
}
