/*
 * Deserializes one page of contracts with its paging counts.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pageSize is renamed, to page_size; other keys match property names.
 */
@Serializable
data class ContractListResponse(
    val items:     List<ContractResponse>,
    val total:     Int,
    val page:      Int,
    @SerialName("page_size")
    val pageSize:  Int,
    val pages:     Int,
)
