/*
 * Drives a whole device swap through the UI against startStubBackend, from finding the customer by
 * phone to a swap awaiting approval. It then asks the backend directly whether the new device was
 * reserved. The server is an instance property, so JUnit creates a fresh one for each test and
 * tearDown stops it.
 */
package com.example.orbitsales.ui.swap

import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.appGraph
import com.example.orbitsales.startStubBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSwapJobTest {
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun aSwapFromCustomerSearchToPendingApproval() {
        val screen = signInAsAgent()
            .tap("Swap Phone")
            .type("Customer Phone Number", "615550101").tap("Search Customer")
            .tap("Amina Hassan").tap("Continue")
            .waitFor("GP-000101").waitFor("IMEI 354673111001059").tap("Continue")
            .type("Or Enter IMEI Manually", "354673111001018").tap("Continue")
            .type("Fault Description", "Screen flickers").tap("Submit Swap")
            .waitFor("Status: Pending Approval")
        // Both the contract number and the new IMEI must appear on the result screen. On failure,
        // all screen texts are the message.
        assertTrue(screen.allTexts().toString(), screen.has("Contract: GP-000101") && screen.has("New IMEI: 354673111001018"))
        // The backend holds the swap: the new device is reserved for it.
        val device = runBlocking { appGraph().orbitApiServiceProvider.get().getDevices(imei = "354673111001018") }.items.single()
        assertEquals("reserved", device.status)
    }
}
