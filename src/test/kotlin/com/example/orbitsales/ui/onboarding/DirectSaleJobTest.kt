package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.appGraph
import com.example.orbitsales.startStubBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectSaleJobTest {
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun aCashSaleIsPaidAndConfirmed() {
        val screen = signInAsAgent()
            .waitFor("Hello, Ahmed").tap("New Sale").tap("Direct Cash Sale")
            .tap("Galaxy A15")
            // A Spark 20 in stock is refused for a Galaxy A15.
            .type("IMEI (15 digits)", "359014121001018").tap("Verify IMEI")
            .waitFor("Device product does not match selected product.")
            .tap("Clear / Re-scan")
            .type("IMEI (15 digits)", "354673111001018").tap("Verify IMEI").waitFor("✓ Device Verified")
            .tap("Continue to Payment")
            // The stand-in fails a payment from a number ending in 000; the agent tries another.
            .type("Mobile Money Number", "612345000").tap("Send STK Push")
            .waitFor("The payer's mobile money balance is insufficient.")
            .type("Mobile Money Number", "612345678").tap("Send STK Push")
            .waitFor("Sale Completed")
        // The backend recorded the sale: the device is sold.
        val device = runBlocking { appGraph().orbitApiServiceProvider.get().getDevices(imei = "354673111001018") }.items.single()
        assertEquals("sold", device.status)
        screen.tap("Return to Dashboard").waitFor("New Sale")
    }
}
