package com.example.orbitsales.fcm

import com.example.orbitsales.data.OrbitRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OrbitFirebaseMessagingService : Hilt_OrbitFirebaseMessagingService() {
    @Inject
    lateinit var repository: OrbitRepository

    @Inject
    lateinit var paymentUpdateBus: PaymentUpdateBus
}
