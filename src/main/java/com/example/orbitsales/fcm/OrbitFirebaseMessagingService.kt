package com.example.orbitsales.fcm

import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.FcmTokenRequest
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Receives the backend's pushes. A payment update ({type, intent_id, status, error_message}) goes to
 * the PaymentUpdateBus that the deposit and direct-sale steps listen to. Firebase calls both
 * methods on a background thread.
 */
@AndroidEntryPoint
class OrbitFirebaseMessagingService : Hilt_OrbitFirebaseMessagingService() {
    @Inject
    lateinit var repository: OrbitRepository

    @Inject
    lateinit var paymentUpdateBus: PaymentUpdateBus

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val intentId = data["intent_id"] ?: return
        paymentUpdateBus.publish(
            PaymentUpdateBus.PaymentUpdate(
                type = data["type"].orEmpty(),
                intentId = intentId,
                status = data["status"].orEmpty(),
                errorMessage = data["error_message"],
            )
        )
    }

    override fun onNewToken(token: String) {
        runBlocking {
            try {
                repository.apiService.registerFcmToken(FcmTokenRequest(token))
            } catch (e: Exception) {
                // The next sign-in registers the token again.
            }
        }
    }
}
