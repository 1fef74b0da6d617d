/*
 * Serializable page of application results, holding this page's items with the overall total, page
 * number, page_size and page count.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplicationListResponse(
    val items: List<ApplicationResponse>,
    val total: Int,
    val page: Int,
    @SerialName("page_size")
    val pageSize: Int,
    val pages: Int
)
