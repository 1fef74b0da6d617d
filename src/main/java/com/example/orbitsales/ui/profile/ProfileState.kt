/*
 * The profile screen's three states; an Error built without a message uses a default text.
 */
package com.example.orbitsales.ui.profile

import com.example.orbitsales.data.network.CurrentUserResponse

sealed class ProfileState {
    object Loading : ProfileState()
    data class Success(val user: CurrentUserResponse) : ProfileState()
    data class Error(val message: String = "Failed to load profile") : ProfileState()
}
