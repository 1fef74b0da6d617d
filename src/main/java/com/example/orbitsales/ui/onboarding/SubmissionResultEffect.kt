/*
 * Asks the view model to submit only while the state is Idle; any other state does nothing.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.MutableState

suspend fun submissionResultEffect(model: OnboardingViewModel, resultState: MutableState<SubmissionState>) {
    if (resultState.value is SubmissionState.Idle) {
        model.submitApplication()
    }
}
