/*
 * Request body for updating an application's last completed step, which defaults to null.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationUpdateRequest(
    @SerialName("last_completed_step") val lastCompletedStep: Int? = null
)
