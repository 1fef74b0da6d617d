package com.example.orbitsales.data.network

import kotlinx.serialization.Serializable

/**
 * Either both tokens, or a challenge name with its session. Property names keep the JSON keys.
 */
@Serializable
data class LoginResponse(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val challenge_name: String? = null,
    val session: String? = null
)
