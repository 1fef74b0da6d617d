/*
 * Runs user flows against the stub HTTP backend. Each test signs in as the seeded agent and waits
 * for the dashboard. It then drives the catalogue or support tickets through Screen, waiting for
 * texts to appear. The server is started when the test instance is created, so it is listening
 * before Screen launches MainActivity, and it is stopped in tearDown.
 */
package com.example.orbitsales.ui

import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.startStubBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalogue and support jobs, reached from the dashboard's quick actions with the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CatalogueAndSupportTest {
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    /**
     * Sign-in counts as done only once the dashboard's "Quick Actions" text shows.
     */
    private fun signedIn() = signInAsAgent().waitFor("Quick Actions")

    @Test
    fun theCatalogueListsTheProductsAndTheSearchNarrowsThem() {
        val screen = signedIn().tap("Catalog").waitFor("Galaxy A05").waitFor("Galaxy A15")
        // The search narrows the list: a Xiaomi device shows, and no text containing "Galaxy"
        // remains.
        screen.type("Search devices...", "xiaomi").waitFor("Redmi 13C")
        assertFalse(screen.has("Galaxy"))
        screen.tap("Back").waitFor("Quick Actions")
    }

    @Test
    fun offlineTheReopenedCatalogueShowsTheCachedProducts() {
        val screen = signedIn().tap("Catalog").waitFor("Galaxy A15").back().waitFor("Quick Actions")
        // With the server stopped, reopening the catalogue cannot reach the backend. The products
        // shown must therefore come from what the first visit stored.
        server.stop(0)
        screen.tap("Catalog").waitFor("Galaxy A15").waitFor("Xiaomi")
    }

    @Test
    fun aNewTicketAppearsInTheTicketList() {
        val screen = signedIn().tap("Support").waitFor("Submit Ticket")
            .type("Subject", "Scanner will not focus").type("Description", "The IMEI scan stays blurred.")
            .tap("Submit Ticket").waitFor("created successfully")
        // The list shows the new ticket next to one the stub backend already holds.
        screen.tap("My Tickets").waitFor("Scanner will not focus").waitFor("Customer phone not locking")
        screen.tap("Back").waitFor("Quick Actions")
    }

    @Test
    fun aCommentAddedToATicketShowsInItsDetail() {
        // The ticket and its existing comment are the stub backend's seed data, opened through the
        // ticket list.
        val screen = signedIn().tap("Support").tap("My Tickets").tap("Camera does not open on KYC step")
            .waitFor("Fixed by granting the camera permission")
        screen.type("Add follow-up comment...", "She turned mobile data on.").tap("Send")
            .waitFor("Ahmed Yusuf").waitFor("She turned mobile data on.") // the field is emptied, so this is the comment
    }
}
