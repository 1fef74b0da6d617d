/*
 * Holds one decoded page of notification results: its items plus total and paging counters.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Handled by kotlinx.serialization; the JSON key page_size maps to the pageSize property.
 */
@Serializable
data class NotificationHistoryResponse(
    val items: List<NotificationResponse>,
    val total: Int,
    val page: Int,
    @SerialName("page_size") val pageSize: Int,
)
