/*
 * Models one page of commission statement items from JSON, plus the total and paging counts.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is absent.
 */
@Serializable
data class CommissionStatementsResponse(
    val items: List<CommissionStatementItem>,
    val total: Int,
    val page: Int,
    @SerialName("page_size") val pageSize: Int,
    val pages: Int
)
