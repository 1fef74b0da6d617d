package com.example.orbitsales.data.local

import androidx.room.Entity

/**
 * Local Room entity for application records.
 */
@Entity
data class ApplicationEntity(
    val id: String,
    val customerId: String,
    val productId: String,
    val planId: String,
    val branchId: String,
    val depositAmount: Double?,
    val deviceId: String?,
    val formDataJson: String?,
    val syncStatus: String,
)
