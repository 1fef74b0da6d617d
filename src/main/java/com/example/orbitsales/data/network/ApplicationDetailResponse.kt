/*
 * Wraps one application under a top-level "application" JSON key.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.Serializable

@Serializable
data class ApplicationDetailResponse(
    val application: ApplicationResponse,
)
