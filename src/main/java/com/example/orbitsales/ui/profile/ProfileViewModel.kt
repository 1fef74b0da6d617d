/*
 * Drives the profile screen. On creation it loads the result of getMe through the repository's API
 * service and publishes Loading, Success or Error as a read-only state flow. On logout it removes
 * both stored tokens, clears the session and then calls the caller's callback.
 */
package com.example.orbitsales.ui.profile

import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.prefs.TokenManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repository: OrbitRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    private val _state = MutableStateFlow<ProfileState>(ProfileState.Loading)
    val state: StateFlow<ProfileState> = _state.asStateFlow()

    init {
        fetchProfile()
    }

    fun fetchProfile() {
        viewModelScope.launch {
            // Resets to Loading first, so a repeated call shows progress instead of the previous
            // result or error.
            _state.value = ProfileState.Loading
            try {
                val response = repository.apiService.getMe()
                _state.value = ProfileState.Success(response)
            } catch (e: Exception) {
                _state.value = ProfileState.Error()
            }
        }
    }

    fun logout(onLoggedOut: () -> Unit) {
        viewModelScope.launch {
            // Clear Tokens
            tokenManager.preferences.edit {
                remove("access_token")
                remove("refresh_token")
            }
            tokenManager.clearSession()
            // Runs only after the tokens are removed and the session is cleared, so whatever
            // follows sees a logged-out state.
            onLoggedOut()
        }
    }
}
