package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponse(
    val id: String,
    val subject: String? = null,
    val body: String,
    @SerialName("created_at")
    val createdAt: String
)
