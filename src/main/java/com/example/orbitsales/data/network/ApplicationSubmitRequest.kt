/*
 * Request body for submitting an application, serialized with submission_id and device_id keys.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationSubmitRequest(
    @SerialName("submission_id") val submissionId: String,
    @SerialName("device_id") val deviceId: String
)
