package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 客户搜索响应
 */
@Serializable
data class CustomerSearchResponse(
    val items: List<CustomerResponse>,
    val total: Int,
    val page: Int,
    @SerialName("page_size")
    val pageSize: Int,
    val pages: Int
)
