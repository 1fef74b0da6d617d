/*
 * Drives sign-in: it logs in with a tenant code, phone and password, handles a forced new-password
 * challenge, and publishes progress through an AuthState flow. Tokens and challenge sessions are
 * stored through TokenManager, whose flows are re-exposed as they are. The rememberMe choice from
 * login is kept in a field, so respondToChallenge saves tokens with the same choice only when
 * login ran first on this instance. Branding is fetched once at construction and stays null on any
 * failure. HTTP error bodies are reduced to an optional code and a message, which are then mapped
 * to specific states.
 */
package com.example.orbitsales.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.BrandingConfig
import com.example.orbitsales.data.network.ChallengeRequest
import com.example.orbitsales.data.network.FcmTokenRequest
import com.example.orbitsales.data.network.LoginRequest
import com.example.orbitsales.data.network.OrbitApiService
import com.example.orbitsales.data.prefs.TokenManager
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val apiService: OrbitApiService,
    private val tokenManager: TokenManager,
    private val repository: OrbitRepository
) : ViewModel() {

    val accessToken = tokenManager.accessTokenFlow
    val session = tokenManager.sessionFlow
    val username = tokenManager.usernameFlow
    val tenantCode = tokenManager.tenantCodeFlow

    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    private val _brandingState = MutableStateFlow<BrandingConfig?>(null)
    val brandingState: StateFlow<BrandingConfig?> = _brandingState.asStateFlow()

    init {
        // Runs once per ViewModel instance. brandingState stays null until this returns and
        // remains null if the call throws.
        viewModelScope.launch {
            try {
                val response = apiService.getTenantBranding("getphone")
                _brandingState.value = response.branding
            } catch (e: Exception) {
                // Branding is optional; failures are ignored
            }
        }
    }

    /**
     * Returns an optional code and a message. For example, {"detail":{"code":"X","message":"m"}}
     * gives ("X","m"), {"detail":"bad"} gives (null,"bad"), and a body that is not JSON, such as
     * "oops", gives (null,"oops"). An empty body makes JSONObject throw and gives (null,"Unknown
     * error").
     */
    private fun parseErrorDetail(rawError: String): Pair<String?, String> {
        return try {
            val json = JSONObject(rawError)
            val detail = json.opt("detail")
            if (detail is JSONObject) {
                val code = detail.optString("code", "")
                val message = detail.optString("message", "Unknown error")
                // A blank code becomes null, so the caller's code comparisons cannot match an
                // empty string.
                Pair(if (code.isEmpty()) null else code, message)
            } else if (detail is String) {
                Pair(null, detail)
            } else {
                Pair(null, rawError.ifEmpty { "Unknown error" })
            }
        } catch (e: Exception) {
            Pair(null, rawError.ifEmpty { "Unknown error" })
        }
    }

    /**
     * Defaults to true, so a challenge answered without a prior login call on this instance saves
     * tokens as remembered.
     */
    private var rememberMe: Boolean = true

    fun login(tenantCode: String, phone: String, password: String, rememberMe: Boolean) {
        this.rememberMe = rememberMe
        viewModelScope.launch {
            _authState.value = AuthState.Loading
            try {
                val response = apiService.login(
                    LoginRequest(
                        tenantCode,
                        phone,
                        password
                    )
                )
                // The challenge check runs first, so it wins even if the response also carries
                // tokens. The session is persisted before the state change, so the challenge
                // screen can recover it from the session flow.
                if (response.challenge_name == "NEW_PASSWORD_REQUIRED" && response.session != null) {
                    tokenManager.saveSession(response.session, phone, tenantCode)
                    _authState.value = AuthState.ChallengeRequired(response.session, phone, tenantCode)
                } else if (response.access_token != null && response.refresh_token != null) {
                    tokenManager.saveAccessToken(response.access_token, response.refresh_token, rememberMe)
                    _authState.value = AuthState.Success
                    // A child coroutine registers the push token after Success is already
                    // published. Any failure here is swallowed and does not affect the login
                    // result.
                    launch {
                        try {
                            val fcmToken = FirebaseMessaging.getInstance().token.await()
                            repository.apiService.registerFcmToken(FcmTokenRequest(fcmToken))
                        } catch (e: Exception) {}
                    }
                } else {
                    _authState.value = AuthState.Error("Unknown response from server")
                }
            } catch (e: HttpException) {
                // The error body is read once here. A missing body becomes "", which
                // parseErrorDetail turns into "Unknown error".
                val errorBody = e.response()?.errorBody()?.string() ?: ""
                // Parse detail — either {"detail": {"code": "...", "message": "..."}} or {"detail": "..."}
                val (code, message) = parseErrorDetail(errorBody)
                // Order matters: a device-lock code is checked before the suspension and
                // deactivation codes. Those two also match on a raw substring, so they are caught
                // even when the body is not in the structured form. The 403 branch and the else
                // branch produce the same Error.
                when {
                    code == "DEVICE_NOT_AUTHORIZED" -> {
                        _authState.value = AuthState.DeviceLocked(message)
                    }
                    code == "ACCOUNT_SUSPENDED" || errorBody.contains("ACCOUNT_SUSPENDED") -> {
                        _authState.value = AuthState.Suspended(
                            "Your account has been suspended. Contact your administrator to reactivate your account."
                        )
                    }
                    code == "ACCOUNT_DEACTIVATED" || errorBody.contains("ACCOUNT_DEACTIVATED") -> {
                        _authState.value = AuthState.Suspended(
                            "Your account has been deactivated. Contact your administrator."
                        )
                    }
                    e.code() == 403 -> {
                        // Generic 403 — use parsed message
                        _authState.value = AuthState.Error(message)
                    }
                    else -> {
                        _authState.value = AuthState.Error(message)
                    }
                }
            } catch (e: Exception) {
                // Any other exception, including JSON or IO failures, lands here. A null message
                // shows as "Network error: null".
                _authState.value = AuthState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Lets the UI return to Idle after handling a terminal state, so the same state is not acted
     * on again.
     */
    fun resetState() {
        _authState.value = AuthState.Idle
    }

    fun respondToChallenge(newPassword: String, session: String, username: String, tenantCode: String) {
        viewModelScope.launch {
            _authState.value = AuthState.Loading
            try {
                val response = apiService.respondToChallenge(
                    ChallengeRequest(
                        tenantCode,
                        username,
                        newPassword,
                        session
                    )
                )
                // Only a response with both tokens counts as success. The stored challenge session
                // is cleared after the tokens are saved.
                if (response.access_token != null && response.refresh_token != null) {
                    tokenManager.saveAccessToken(response.access_token, response.refresh_token, rememberMe)
                    tokenManager.clearSession()
                    _authState.value = AuthState.Success
                } else {
                    _authState.value = AuthState.Error("Failed to set new password")
                }
            } catch (e: HttpException) {
                val errorBody = e.response()?.errorBody()?.string() ?: ""
                // The parsed code is discarded, so lock or suspension codes are shown here only as
                // generic challenge failures.
                val (_, message) = parseErrorDetail(errorBody)
                _authState.value = AuthState.Error("Challenge failed: $message")
            } catch (e: Exception) {
                _authState.value = AuthState.Error("Network error: ${e.message}")
            }
        }
    }
}
