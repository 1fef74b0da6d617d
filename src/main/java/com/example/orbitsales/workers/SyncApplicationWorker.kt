/*
 * Sends one locally stored application to the backend as a WorkManager job and records the outcome
 * in that row's sync status. The application id comes from the input data, and the create request
 * is rebuilt from the row's columns. The stored form-data JSON string is decoded back into a map
 * for the request. Assisted injection lets WorkManager pass the context and parameters while Hilt
 * supplies the DAO and repository.
 */
package com.example.orbitsales.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.local.OrbitDao
import com.example.orbitsales.data.network.ApplicationCreateRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Sends an application saved on the device to the backend, then marks its row as synced. A lost
 * connection retries later; a refused or missing application fails.
 */
class SyncApplicationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val dao: OrbitDao,
    private val repository: OrbitRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing id and an id with no stored row both return failure here, before any network
        // call, so no status is written.
        val application = inputData.getString(KEY_APPLICATION_ID)?.let { dao.getApplicationById(it) }
            ?: return Result.failure()
        return try {
            repository.apiService.createApplication(
                ApplicationCreateRequest(
                    customerId = application.customerId,
                    productId = application.productId,
                    planId = application.planId,
                    branchId = application.branchId,
                    depositAmount = application.depositAmount,
                    deviceId = application.deviceId,
                    formData = application.formDataJson?.let { Json.decodeFromString<Map<String, String>>(it) },
                )
            )
            // Reached only when createApplication returned without throwing; the response body
            // itself is not used.
            dao.updateApplicationSyncStatus(application.id, "synced")
            Result.success()
        } catch (e: IOException) {
            // IOException covers transport failures such as a refused connection; the row keeps
            // its status, so the rerun finds it unchanged.
            Result.retry()
        } catch (e: HttpException) {
            // HttpException means the backend answered with a non-2xx code, e.g. 422. Unlike the
            // IOException path, the row is changed here.
            dao.updateApplicationSyncStatus(application.id, "failed")
            Result.failure()
        }
    }

    companion object {
        /**
         * Callers put the local application id under this key, as the worker test does with
         * "local-1".
         */
        const val KEY_APPLICATION_ID = "application_id"
    }
}
