package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 客户搜索请求
 */
@Serializable
data class CustomerSearchRequest(
    val name: String? = null,
    val phone: String? = null,
    @SerialName("id_number")
    val idNumber: String? = null,
    val status: String? = null,
    val page: Int = 1,
    @SerialName("page_size")
    val pageSize: Int = 20
)
