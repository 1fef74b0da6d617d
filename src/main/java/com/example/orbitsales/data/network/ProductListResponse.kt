package com.example.orbitsales.data.network

/**
 * One page of products as the repository hands it out; the API itself returns a bare list.
 */
data class ProductListResponse(
    val items: List<ProductResponse>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int
)
