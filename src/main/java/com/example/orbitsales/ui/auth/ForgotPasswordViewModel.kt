/*
 * Runs the two network calls of the forgot-password flow, sending a reset code and confirming the
 * new password. Each call sets Loading, then on viewModelScope ends in CodeSent, Success or Error,
 * which the UI reads through the read-only state flow. resetState returns to Idle, and each later
 * call overwrites the state an earlier one left.
 */
package com.example.orbitsales.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.network.ConfirmForgotPasswordRequest
import com.example.orbitsales.data.network.ForgotPasswordRequest
import com.example.orbitsales.data.network.OrbitApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val apiService: OrbitApiService
) : ViewModel() {

    private val _state = MutableStateFlow<ForgotPasswordState>(ForgotPasswordState.Idle)
    val state: StateFlow<ForgotPasswordState> = _state.asStateFlow()

    /**
     * Returns the "detail" text from a JSON error body, or null when the body is null, blank, not
     * JSON or lacks that key, so callers fall back to another message.
     */
    private fun parseError(errorBody: String?): String? {
        if (errorBody.isNullOrBlank()) return null
        return try {
            val json = JSONObject(errorBody)
            if (json.has("detail")) json.getString("detail") else null
        } catch (e: Exception) {
            null
        }
    }

    fun forgotPassword(tenantCode: String, phone: String) {
        viewModelScope.launch {
            _state.value = ForgotPasswordState.Loading
            try {
                val response = apiService.forgotPassword(
                    ForgotPasswordRequest(tenantCode, phone)
                )
                // CodeSent carries the phone and tenant code for reuse in the confirm step, along
                // with the delivery destination from the response.
                _state.value = ForgotPasswordState.CodeSent(phone, tenantCode, response.codeDeliveryDestination)
            } catch (e: HttpException) {
                // Message order: the body's detail, then the exception's message(), then fixed
                // text; e.g. a body {"detail":"User not found"} yields "User not found".
                val errorMessage = parseError(e.response()?.errorBody()?.string()) ?: e.message() ?: "Forgot password request failed"
                _state.value = ForgotPasswordState.Error(errorMessage)
            } catch (e: Exception) {
                _state.value = ForgotPasswordState.Error(e.message ?: "Network error occurred")
            }
        }
    }

    fun confirmForgotPassword(tenantCode: String, phone: String, code: String, newPassword: String) {
        viewModelScope.launch {
            _state.value = ForgotPasswordState.Loading
            try {
                apiService.confirmForgotPassword(
                    ConfirmForgotPasswordRequest(
                        tenantCode,
                        phone,
                        code,
                        newPassword
                    )
                )
                _state.value = ForgotPasswordState.Success
            } catch (e: HttpException) {
                val errorMessage = parseError(e.response()?.errorBody()?.string()) ?: e.message() ?: "Password reset failed"
                _state.value = ForgotPasswordState.Error(errorMessage)
            } catch (e: Exception) {
                _state.value = ForgotPasswordState.Error(e.message ?: "Network error occurred")
            }
        }
    }

    fun resetState() { _state.value = ForgotPasswordState.Idle }
}
