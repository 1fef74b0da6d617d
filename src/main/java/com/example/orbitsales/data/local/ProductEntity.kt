package com.example.orbitsales.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached product row; the repository maps it to and from ProductResponse.
 */
@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey val id: String,
    val name: String,
    val description: String?,
    val manufacturer: String,
    val model: String,
    val imageUrl: String?,
    val createdAt: String?,
)
