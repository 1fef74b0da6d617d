package com.example.orbitsales.fcm

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide stream of payment updates pushed by the backend, read by the deposit and direct-sale
 * payment steps.
 */
@Singleton
class PaymentUpdateBus @Inject constructor() {
    data class PaymentUpdate(
        val type: String,
        val intentId: String,
        val status: String,
        val errorMessage: String? = null,
    ) {
        val success: Boolean get() = status == "completed"
    }

    private val mutableUpdates = MutableSharedFlow<PaymentUpdate>(extraBufferCapacity = 16)
    val updates: SharedFlow<PaymentUpdate> = mutableUpdates.asSharedFlow()

    fun publish(update: PaymentUpdate) {
        mutableUpdates.tryEmit(update)
    }
}
