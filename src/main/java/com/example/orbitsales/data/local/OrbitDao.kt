/*
 * Declares Room queries for cached products and locally stored applications. Products are written
 * in batches and read as a flow that Room re-emits when the table changes. Applications are read
 * and written one row at a time.
 */
package com.example.orbitsales.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for offline-first data access.
 */
@Dao
interface OrbitDao {
    // ── Products ─────────────────────────────────────────────────────

    @Query("SELECT * FROM products ORDER BY name ASC")
    fun observeProducts(): Flow<List<ProductEntity>>

    /**
     * Conflicting rows are overwritten; rows absent from the list remain until deleteAllProducts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProducts(products: List<ProductEntity>)

    /**
     * Once empty, getProducts rethrows network failures until a successful fetch refills it.
     */
    @Query("DELETE FROM products")
    suspend fun deleteAllProducts()

    // ── Applications ─────────────────────────────────────────────────

    @Query("SELECT * FROM applications WHERE id = :id")
    suspend fun getApplicationById(id: String): ApplicationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertApplication(application: ApplicationEntity)

    /**
     * Changes only the status column; an unknown id matches nothing.
     */
    @Query("UPDATE applications SET syncStatus = :syncStatus WHERE id = :id")
    suspend fun updateApplicationSyncStatus(id: String, syncStatus: String)
}
