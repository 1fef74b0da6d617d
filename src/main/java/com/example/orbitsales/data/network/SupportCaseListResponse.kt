/*
 * Models one page of support cases decoded from JSON, along with its paging counts.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key page_size maps to pageSize, and every other key must match its property name.
 */
@Serializable
data class SupportCaseListResponse(
    val items: List<SupportCaseResponse>,
    val total: Int,
    val page: Int,
    @SerialName("page_size")
    val pageSize: Int,
    val pages: Int
)
