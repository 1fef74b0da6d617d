/*
 * Models the sign-in flow's states: idle, loading, success, a challenge carrying session, username
 * and tenant code, or three failures that each carry a message.
 */
package com.example.orbitsales.ui.auth

sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()
    object Success : AuthState()
    data class ChallengeRequired(val session: String, val username: String, val tenantCode: String) : AuthState()
    data class Error(val message: String) : AuthState()
    data class Suspended(val message: String) : AuthState()
    data class DeviceLocked(val message: String) : AuthState()
}
