/*
 * Drives the direct cash sale screen as the signed-in agent against the stub backend. It checks
 * which products are offered, that the Verify IMEI button is enabled only with exactly 15 digits,
 * and how Back steps out of the wizard.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.ui.semantics.SemanticsProperties
import com.example.orbitsales.Screen
import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.startStubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectSaleScreenRulesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own stub backend, which
     * tearDown stops.
     */
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    /**
     * The button counts as enabled when its semantics lack the Disabled property. first() throws
     * if no node shows Verify IMEI.
     */
    private fun Screen.verifyEnabled() = nodes().first { "Verify IMEI" in texts(it) }.config.contains(SemanticsProperties.Disabled).not()

    @Test
    fun onlyInStockProductsAreOfferedAndAnImeiNeedsFifteenDigits() {
        val screen = signInAsAgent()
            .waitFor("Hello, Ahmed").tap("New Sale").tap("Direct Cash Sale").waitFor("Redmi 13C")
        // The Galaxy A05 has no stock left at this branch.
        val offered = listOf("Galaxy A15", "Spark 20", "Redmi 13C", "Galaxy A05").filter { screen.has(it) }
        // filter keeps the list's own order, so this checks which products appear, not their order
        // on screen.
        assertEquals(listOf("Galaxy A15", "Spark 20", "Redmi 13C"), offered)
        // Fourteen digits show the count 14/15 with the length message, and Verify stays disabled.
        screen.tap("Spark 20").type("IMEI (15 digits)", "35901412100101").waitFor("IMEI must be exactly 15 digits (14/15)")
        assertFalse(screen.verifyEnabled())
        // The fifteenth digit makes the count read 15/15 and enables the button.
        screen.type("IMEI (15 digits)", "359014121001018").waitFor("15/15 digits")
        assertEquals(true, screen.verifyEnabled())
        // Back steps to the products, then leaves for the dashboard.
        screen.tap("Back").waitFor("Select Product").tap("Back").waitFor("Hello, Ahmed")
    }
}
