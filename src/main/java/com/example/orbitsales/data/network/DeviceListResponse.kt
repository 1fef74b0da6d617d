/*
 * Holds one decoded JSON page of devices plus paging counts; page_size maps to pageSize.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceListResponse(
    val items: List<DeviceResponse>,
    val total: Int,
    val page: Int,
    @SerialName("page_size") val pageSize: Int,
    val pages: Int
)
