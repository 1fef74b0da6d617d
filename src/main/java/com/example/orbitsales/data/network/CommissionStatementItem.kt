package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommissionStatementItem(
    val id: String,
    @SerialName("net_amount")
    val netAmount: Double,
    val status: String,
    @SerialName("total_sales_count")
    val totalSalesCount: Int
)
