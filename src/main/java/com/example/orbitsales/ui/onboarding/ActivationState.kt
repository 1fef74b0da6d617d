/*
 * Models an activation attempt as idle, in progress, succeeded, or failed with a message.
 */
package com.example.orbitsales.ui.onboarding

sealed class ActivationState {
    object Idle : ActivationState()

    object Activating : ActivationState()

    object Success : ActivationState()

    data class Error(val message: String) : ActivationState()
}
