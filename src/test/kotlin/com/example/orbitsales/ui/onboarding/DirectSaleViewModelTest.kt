/*
 * Checks DirectSaleViewModel's IMEI check, push-driven payment settlement and status polling
 * against a MockWebServer. The dispatcher looks devices up by IMEI and records each confirm body.
 * It hands STK pushes and intent checks to the swappable push and check lambdas, together with a
 * running call number. Tests either publish updates on the app graph's payment update bus or
 * advance the main looper's clock so the view model polls. They then read its state flows.
 */
package com.example.orbitsales.ui.onboarding

import android.os.Looper
import com.example.orbitsales.appGraph
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.fcm.PaymentUpdateBus.PaymentUpdate
import com.example.orbitsales.idle
import com.example.orbitsales.startBackend
import com.example.orbitsales.waitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The direct sale's rules against a MockWebServer backend: the IMEI check, payment updates and polling. */
@RunWith(RobolectricTestRunner::class)
class DirectSaleViewModelTest {
    /**
     * The server starts at construction, and JUnit makes a new instance per test, so counters and
     * lambdas start fresh each time.
     */
    private val server = startBackend()
    /**
     * An IMEI missing from this map gets an empty items list.
     */
    private val devices = mapOf(
        "351111111111111" to """{"id":"d1","imei":"351111111111111","status":"IN_STOCK","product_id":"p1"}""",
        "352222222222222" to """{"id":"d2","imei":"352222222222222","status":"sold","product_id":"p1"}""",
    )
    /** The STK push's answer for the n-th push (from 1). */
    private var push: (Int) -> MockResponse = { MockResponse().setBody("""{"id":"pi-$it","status":"pending"}""") }
    /** The payment intent's answer for the n-th check (from 1). */
    private var check: (Int) -> MockResponse = { MockResponse().setBody("""{"id":"pi-1","status":"pending"}""") }
    /**
     * The counter is incremented before the lambda is called, so the first push is number 1 and
     * gets id pi-1.
     */
    private var pushes = 0
    private var checks = 0
    private val confirms = mutableListOf<String>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.startsWith("/api/v1/devices") -> MockResponse().setBody(
                        """{"items":[${devices[request.requestUrl!!.queryParameter("imei")] ?: ""}],"total":0,"page":1,"page_size":20,"pages":1}""")
                    path.endsWith("/sales/direct/stk-push") -> push(++pushes)
                    path.startsWith("/api/v1/payments/intents/") -> check(++checks)
                    path.endsWith("/sales/direct/confirm") -> {
                        // The body is read here so tests can compare the exact JSON sent.
                        confirms += request.body.readUtf8()
                        MockResponse().setBody("""{"id":"sale-1","product_id":"p1","imei":"351111111111111","sale_price":189.0,"currency":"USD","status":"completed","sold_at":"2024-01-01"}""")
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private val bus = appGraph().paymentUpdateBusProvider.get()

    /** A view model with a product chosen and its device's IMEI entered, as the wizard's first two steps leave it. */
    private fun viewModel() = DirectSaleViewModel(appGraph().orbitRepositoryProvider.get(), bus).apply {
        // The product id p1 matches both devices' product_id.
        selectProduct(ProductResponse(id = "p1", name = "Galaxy A15", brand = "Samsung", model = "SM-A155F", status = "active", cashPrice = 189.0))
        // The IMEI and number are set directly on their flows, skipping the UI steps.
        scannedImei.value = "351111111111111"
        mpesaNumber.value = "612345678"
    }

    private fun DirectSaleViewModel.payAndWait(): PaymentState {
        initiateStkPush()
        // The push answer ends Processing, and whatever state follows is returned.
        waitUntil { paymentState.value !is PaymentState.Processing }
        return paymentState.value
    }

    private fun DirectSaleViewModel.publish(intentId: String, status: String, error: String? = null) {
        bus.publish(PaymentUpdate("payment_update", intentId, status, error))
        repeat(5) { idle() }
        // An ignored update leaves the state already past Processing, so this wait returns at
        // once, and callers must assert the state themselves.
        waitUntil { paymentState.value !is PaymentState.Processing }
    }

    @Test
    fun onlyAnInStockDeviceOfTheChosenProductPasses() {
        val vm = viewModel()
        fun check(imei: String): ImeiState {
            vm.verifyImei(imei)
            waitUntil { vm.imeiState.value !is ImeiState.Verifying }
            return vm.imeiState.value
        }
        // An IN_STOCK device of the chosen product is Valid and carries the device found.
        assertEquals("351111111111111", (check("351111111111111") as ImeiState.Valid).device.imei)
        // A sold device is refused.
        assertEquals(ImeiState.Invalid("Device is sold. Must be IN_STOCK."), check("352222222222222"))
        // An IMEI with no device is reported as not found.
        assertEquals(ImeiState.Invalid("IMEI not found in system."), check("353333333333333"))
    }

    @Test
    fun pushUpdatesSettleOnlyTheirOwnPayment() {
        val vm = viewModel()
        // The first push gets id pi-1 with status pending, so the sale waits for confirmation.
        assertEquals(PaymentState.AwaitingConfirmation(), vm.payAndWait())
        // An update for another intent leaves this payment waiting.
        vm.publish("pi-other", "failed", "Not this one")
        assertEquals(PaymentState.AwaitingConfirmation(), vm.paymentState.value)
        vm.publish("pi-1", "failed", "Insufficient balance")
        // The matching failed update carries its error message into Failed.
        assertEquals(PaymentState.Failed("Insufficient balance"), vm.paymentState.value)

        vm.payAndWait()
        // The second push's intent is pi-2, and cancelled gets fixed wording.
        vm.publish("pi-2", "cancelled")
        assertEquals(PaymentState.Failed("Payment was cancelled."), vm.paymentState.value)

        vm.payAndWait()
        vm.publish("pi-3", "completed")
        assertEquals(PaymentState.Success("sale-1"), vm.paymentState.value)
        // Completion confirms the sale once, sending the IMEI and the intent id pi-3 from the
        // third push.
        assertEquals(listOf("""{"imei":"351111111111111","payment_intent_id":"pi-3"}"""), confirms)
        // No intent check ran in any of these flows.
        assertEquals(0, checks)
        vm.publish("pi-3", "completed") // a repeated push confirms nothing again
        assertEquals(1, confirms.size)
    }

    @Test
    fun thePushAnswerCanSettleThePaymentAtOnce() {
        val vm = viewModel()
        push = { MockResponse().setResponseCode(409).setBody("A payment for this device is already in progress") }
        // A 409 answer's plain-text body becomes the failure message.
        assertEquals(PaymentState.Failed("A payment for this device is already in progress"), vm.payAndWait())
        push = { MockResponse().setBody("""{"id":"pi-$it","status":"failed","error_message":"Invalid phone number"}""") }
        // A failed status in the push answer fails at once with its error_message, with no update
        // published.
        assertEquals(PaymentState.Failed("Invalid phone number"), vm.payAndWait())
        push = { MockResponse().setBody("""{"id":"pi-$it","status":"completed"}""") }
        vm.initiateStkPush()
        waitUntil { vm.paymentState.value is PaymentState.Success }
        // The third push's completed answer confirms with pi-3, while the two failed pushes
        // confirmed nothing.
        assertEquals(listOf("""{"imei":"351111111111111","payment_intent_id":"pi-3"}"""), confirms)
    }

    /** Runs the main looper's clock on, five seconds at a time, until the payment is settled. */
    private fun DirectSaleViewModel.pollUntilSettled(): PaymentState {
        // Each pass advances the main looper by five seconds so scheduled checks can run. The loop
        // ends when the state leaves AwaitingConfirmation.
        waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            paymentState.value !is PaymentState.AwaitingConfirmation
        }
        return paymentState.value
    }

    @Test
    fun pollingGivesUpAfterSeventyFiveChecks() {
        val vm = viewModel()
        vm.payAndWait()
        assertEquals(PaymentState.Failed("Payment is still processing. Please check payment history for the result."), vm.pollUntilSettled())
        // Every check answers pending, so polling stops after exactly 75 checks.
        assertEquals(75, checks)
    }

    @Test
    fun pollingStopsAfterThreeFailedChecksInARow() {
        val vm = viewModel()
        // A good answer in between starts the count again.
        check = { if (it == 3) MockResponse().setBody("""{"id":"pi-1","status":"pending"}""") else MockResponse().setResponseCode(500) }
        vm.payAndWait()
        assertEquals(
            PaymentState.Failed("Cannot check payment status. If payment was deducted, check portal and retry sale confirmation."),
            vm.pollUntilSettled()
        )
        assertEquals(6, checks)
    }
}
