/*
 * States of sending an application: idle, in progress, done with the returned ApplicationResponse,
 * or failed with a message.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.ApplicationResponse

sealed class SubmissionState {
    object Idle : SubmissionState()
    object Submitting : SubmissionState()
    data class Success(val application: ApplicationResponse) : SubmissionState()
    data class Error(val message: String) : SubmissionState()
}
