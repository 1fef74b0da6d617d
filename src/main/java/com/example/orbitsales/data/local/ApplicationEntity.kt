package com.example.orbitsales.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Local Room entity for application records.
 */
@Entity(tableName = "applications")
data class ApplicationEntity(
    @PrimaryKey val id: String,
    val customerId: String,
    val productId: String,
    val planId: String,
    val branchId: String,
    val depositAmount: Double?,
    val deviceId: String?,
    val formDataJson: String?,
    val syncStatus: String,
)
