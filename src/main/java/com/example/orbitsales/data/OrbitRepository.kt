/*
 * Serves products network-first with a Room cache fallback, and passes customer, credit pre-check
 * and application calls straight to the API service. getProducts writes each successful remote
 * list into the DAO's products table. When the fetch or that write throws, it rebuilds a response
 * from the table's current contents. The other methods touch no cache.
 */
package com.example.orbitsales.data

import com.example.orbitsales.data.local.OrbitDao
import com.example.orbitsales.data.local.ProductEntity
import com.example.orbitsales.data.network.CreditPreCheckRequest
import com.example.orbitsales.data.network.CustomerCreateRequest
import com.example.orbitsales.data.network.CustomerSearchRequest
import com.example.orbitsales.data.network.OrbitApiService
import com.example.orbitsales.data.network.ProductListResponse
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.prefs.TokenManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Repository abstracting network + persistence.
 *
 * Products offline strategy:
 *   1. Try API. On success, cache locally and return.
 *   2. On failure, return products from the Room cache; if the cache is empty, rethrow the failure.
 */
@Singleton
class OrbitRepository @Inject constructor(
    val api: OrbitApiService,
    tokenManager: TokenManager,
    private val dao: OrbitDao,
) {
    /**
     * Exposes the same injected API instance as api, under a second name.
     */
    val apiService: OrbitApiService get() = api

    suspend fun getProducts(
        branchId: String? = null,
        page: Int = 1,
        status: String = "active",
        search: String? = null,
        isActive: Boolean? = null,
    ): ProductListResponse {
        // An exception from either the fetch or the cache write falls through to the cache
        // fallback.
        return try {
            // Stock is always requested; the result is a plain list, mapped field by field into
            // cache rows (brand to manufacturer, imageS3Key to imageUrl).
            val remote = api.getProducts(page = page, status = status, branchId = branchId, showStock = true)
            // Persist successful response into local cache
            dao.insertProducts(remote.map { rp ->
                ProductEntity(
                    id = rp.id,
                    name = rp.name,
                    description = rp.description,
                    manufacturer = rp.brand,
                    model = rp.model,
                    imageUrl = rp.imageS3Key,
                    createdAt = rp.createdAt,
                )
            })
            // Wraps the list as one complete page: 20 remote items give total 20, page 1, pageSize
            // 20, totalPages 1, whatever page was requested.
            ProductListResponse(remote, remote.size, 1, remote.size, 1)
        } catch (e: Exception) {
            // Offline fallback: serve products from local Room cache
            val cached = dao.observeProducts().first()
            // Takes the current snapshot of the name-sorted cache; with no cached rows the
            // original failure reaches the caller.
            if (cached.isEmpty()) throw e
            // Reverses the field renames; status is not stored, so every cached item reports
            // active.
            ProductListResponse(
                items = cached.map { ent ->
                    ProductResponse(
                        id = ent.id,
                        name = ent.name,
                        description = ent.description,
                        brand = ent.manufacturer,
                        model = ent.model,
                        imageS3Key = ent.imageUrl,
                        status = "active",
                        createdAt = ent.createdAt,
                    )
                },
                total = cached.size,
                page = 1,
                pageSize = cached.size,
                totalPages = 1,
            )
        }
    }

    /**
     * Forwards directly to the API; failures propagate with no offline fallback.
     */
    suspend fun createCustomer(request: CustomerCreateRequest) =
        api.createCustomer(request)

    /**
     * Packs both values into a CreditPreCheckRequest and returns the API result unchanged.
     */
    suspend fun creditPreCheck(phone: String, idNumber: String) =
        api.creditPreCheck(
            CreditPreCheckRequest(phone = phone, idNumber = idNumber)
        )

    /**
     * Searches customers by phone through the API, with no local cache.
     */
    suspend fun getCustomers(branchId: String, phone: String) =
        api.searchCustomers(CustomerSearchRequest(phone = phone))

    /**
     * Returns only the application field of the API response, not the wrapper.
     */
    suspend fun getApplication(applicationId: String) =
        api.getApplication(applicationId).application
}
