/*
 * Drives the signed-in agent's home hub through the real screens, against a stub HTTP backend that
 * each test starts in setUp and stops in tearDown. Each test begins from home(), then taps through
 * tabs and checks texts with the Screen helpers. shows() checks that strings appear as one
 * unbroken run in the screen's text order. bell() finds the clickable notifications button so its
 * badge can be read, and colorOf() reads a text's laid-out colour from semantics. Expected dates
 * are derived from the current clock, because the seeded records are placed relative to when the
 * backend started.
 */
package com.example.orbitsales.ui

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.example.orbitsales.Screen
import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.appGraph
import com.example.orbitsales.startStubBackend
import com.example.orbitsales.waitUntil
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime

/** The home hub's jobs through MainActivity, against the stub backend, signed in as the seeded agent Ahmed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class HomeJobTest {
    private lateinit var backend: HttpServer

    @Before
    fun setUp() {
        // A fresh stub is started before every test and stopped with zero delay after it.
        backend = startStubBackend()
    }

    @After
    fun tearDown() = backend.stop(0)

    /**
     * Every test starts here: it signs in as the agent and waits for the greeting, so later steps
     * run only once home is on screen.
     */
    private fun home() = signInAsAgent().waitFor("Hello, Ahmed")

    /** [expected] appear in this order on screen, each right after the one before. */
    private fun Screen.shows(vararg expected: String) {
        try {
            // windowed(n) slides an n-wide window over all texts, so the strings must be adjacent
            // and in order: expected (A, B) matches texts [X, A, B] but not [A, X, B]. With fewer
            // texts than expected there are no windows, and the wait keeps failing.
            waitUntil { allTexts().windowed(expected.size).any { it == expected.toList() } }
        } catch (e: IllegalStateException) {
            // An IllegalStateException out of waitUntil is rethrown as an AssertionError that
            // prints every text on screen, so a failure shows what was there instead.
            throw AssertionError("${expected.toList()} not shown in order; screen: ${allTexts()}")
        }
    }

    /** The date (as the backend writes it, in UTC) of a seeded record made [ago] before the backend started. */
    private fun day(ago: Duration) = Instant.now().minus(ago).toString().take(10)

    /**
     * Picks the first node that both has a click action and carries the text Notifications, and
     * first() throws if there is none. The badge count is read from the texts of that same node.
     */
    private fun Screen.bell() = nodes().first { SemanticsActions.OnClick in it.config && "Notifications" in texts(it) }

    @Test
    fun theDashboardShowsTheAgentsMetricsRecentApplicationsAndUnreadCount() {
        val screen = home()
        // Mohamed's draft was made 20 minutes before the backend started.
        val today = if (LocalDateTime.now().minusMinutes(20).toLocalDate() == LocalDate.now()) "1" else "0"
        // Commissions: statements 40.00 and 31.00 and the open one, 5.45 + 6.45 + 9.45.
        screen.shows(today, "Applications Today", "1", "Pending Drafts", "USD 92.35", "Commissions")
        // Each recent application shows its name, then its product and record date joined by a
        // bullet, then its status, as one adjacent run.
        screen.shows("Mohamed Warsame", "Tecno Spark 20 • ${day(Duration.ofMinutes(20))}", "Draft")
        screen.shows("Amina Hassan", "Samsung Galaxy A15 • ${day(Duration.ofDays(41))}", "Approved")
        screen.shows("Hodan Abdullahi", "Xiaomi Redmi 13C • ${day(Duration.ofDays(5))}", "Rejected")
        // The badge count comes before the label in the bell's texts, and 4 is the expected unread
        // count.
        waitUntil { screen.texts(screen.bell()) == listOf("4", "Notifications") }
    }

    @Test
    fun theBellClearsTheBadgeAndOpensTheNotifications() {
        val screen = home()
        // Waiting for the badge first means the check below shows that opening the panel cleared
        // the badge, not that the badge never loaded.
        waitUntil { "4" in screen.texts(screen.bell()) }
        screen.tap("Notifications").waitFor("Scheduled maintenance tonight 23:00-23:30; sales may be slow.")
            .waitFor("New stock")
        // After the panel opens, the bell holds only its label, and the count text is gone.
        assertEquals(listOf("Notifications"), screen.texts(screen.bell()))
        screen.tap("Close")
        // Close dismisses the panel, so its maintenance text is no longer found.
        assertFalse(screen.has("Scheduled maintenance"))
    }

    @Test
    fun theDraftFilterLeavesOnlyTheDraft() {
        val screen = home().tap("Applications").waitFor("My Applications")
        // All three applications must load before the filter is tapped, so their later absence
        // comes from the filter and not from loading.
        screen.waitFor("Amina Hassan").waitFor("Hodan Abdullahi").waitFor("Mohamed Warsame")
        screen.tap("Draft")
        // Draft hides the approved and the rejected application, and Mohamed's draft must remain.
        waitUntil { !screen.has("Amina Hassan") && !screen.has("Hodan Abdullahi") }
        screen.waitFor("Mohamed Warsame")
    }

    @Test
    fun performanceShowsTheCommissionTotalsTargetsAndStatements() {
        val screen = home().tap("Performance").waitFor("Commission trend")
        // Earned 40 + 31 + 21.35 open; pending the confirmed 31 and the open 21.35; 6 + 4 + 3 sales.
        screen.shows("USD 92.35", "Total Earned", "USD 52.35", "Pending", "13", "Sales")
        // Targets show progress as actual / goal: 0 activations against 10, and revenue 427.0
        // against 5000.0.
        screen.waitFor("Activations today: 0 / 10").waitFor("Weekly revenue: USD 427.0 / 5000.0")
        // Statements list the open draft (21.35 over 3 sales) ahead of the confirmed one (31.0
        // over 4 sales).
        screen.shows("Net 21.35", "3 sales", "Draft", "Net 31.0", "4 sales", "Confirmed")
        // The Paid filter leaves only the paid statement, 40.0 over 6 sales, and drops the
        // confirmed one.
        screen.tap("Paid").shows("Net 40.0", "6 sales", "Paid")
        assertFalse(screen.has("Net 31.0"))
    }

    @Test
    fun logoutReturnsToLoginAndBackLeavesTheApp() {
        val screen = home().tap("Profile").waitFor("Ahmed Yusuf").tap("Logout").waitFor("Sign in to continue")
        // Logout must clear the stored access token from the token manager's preferences, not just
        // change screens.
        assertNull(appGraph().tokenManagerProvider.get().preferences.getString("access_token", null))
        // Back from the login screen finishes the activity instead of returning to home.
        screen.back()
        assertTrue(screen.activity.isFinishing)
        assertFalse(screen.has("Performance"))
    }

    @Test
    fun theThemeToggleSwitchesTheAppBetweenDarkAndLight() {
        val screen = home().tap("Profile").waitFor("Ahmed Yusuf")
        val preferences = appGraph().themePreferencesProvider.get()
        // Taps Theme, then the given mode, and waits until the name's text takes that scheme's
        // onBackground colour. It then checks the saved mode, so Dark must be stored as DARK.
        fun pick(mode: String, textColor: Color) {
            screen.tap("Theme").tap(mode)
            waitUntil { screen.colorOf("Ahmed Yusuf") == textColor }
            assertEquals(mode.uppercase(), runBlocking { preferences.themeModeFlow.first() }.name)
        }
        // Dark is picked before Light, so the second pick is always a change from the first.
        pick("Dark", darkColorScheme().onBackground)
        pick("Light", lightColorScheme().onBackground)
    }

    /** The colour [text] is laid out in (Robolectric draws no pixels on every platform). */
    private fun Screen.colorOf(text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the passed list with the node's layout, and !! fails if the
        // node has no such action.
        nodes().first { text in texts(it) }.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        // single() requires exactly one layout, and the colour comes from the style the text was
        // laid out with.
        return layouts.single().layoutInput.style.color
    }
}
