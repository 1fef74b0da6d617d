/*
 * Checks the home tabs' view models and one helper directly against a MockWebServer, with no
 * screen involved. Each test builds its view model from the app graph's repository and waits on
 * the view model's state flows. Answers are supplied either by queueing them in order with enqueue
 * or by swapping in a dispatcher that answers by path. notifications() builds numbered pages, so
 * unread counts can be traced item by item. performanceBackend() fixes the statements and stats
 * answers and leaves the remaining endpoint's answer to each case.
 */
package com.example.orbitsales.ui

import com.example.orbitsales.appGraph
import com.example.orbitsales.startBackend
import com.example.orbitsales.ui.applications.ApplicationsState
import com.example.orbitsales.ui.applications.ApplicationsViewModel
import com.example.orbitsales.ui.dashboard.DashboardViewModel
import com.example.orbitsales.ui.performance.PerformanceState
import com.example.orbitsales.ui.performance.PerformanceViewModel
import com.example.orbitsales.ui.performance.ProgressClamp
import com.example.orbitsales.waitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the home tabs rest on: unread counting, the status filter, the chart's data, the progress bars. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private lateinit var server: MockWebServer
    /**
     * A getter, so it asks the provider again on every use.
     */
    private val repository get() = appGraph().orbitRepositoryProvider.get()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds a page of n notifications numbered from [from]: from = 2 and n = 5 give ids n2 to n6,
     * with total set to n.
     */
    private fun notifications(n: Int, from: Int = 1) = MockResponse().setBody(
        """{"items":[${(from until from + n).joinToString(",") { """{"id":"n$it","body":"b$it","created_at":"2026-01-0${it}T10:00:00"}""" }}],"total":$n,"page":1,"page_size":50}"""
    )

    @Test
    fun unreadCountsTheFirstPageThenOnlyNotificationsAddedSinceAndReadingClearsIt() {
        val vm = DashboardViewModel(repository, appGraph().tokenManagerProvider.get())
        server.enqueue(notifications(3))
        vm.fetchNotifications()
        // All three items on the first fetch are unread.
        waitUntil { vm.unreadCount.value == 3 }
        vm.markNotificationsAsRead()
        // Marking them read zeroes the count at once, with no wait needed.
        assertEquals(0, vm.unreadCount.value)

        server.enqueue(notifications(3))
        vm.fetchNotifications()
        // The list already holds 3 items, so its size alone cannot show that the second fetch
        // landed, but a request count of 2 does.
        waitUntil { vm.notifications.value.size == 3 && server.requestCount == 2 }
        assertEquals(0, vm.unreadCount.value)

        server.enqueue(notifications(5))
        vm.fetchNotifications()
        waitUntil { vm.notifications.value.size == 5 }
        // Of n1 to n5, only n4 and n5 are new since the last page, so 2 are unread.
        assertEquals(2, vm.unreadCount.value)

        // A page of the same size whose oldest gave way to a new one counts the new one.
        val full = DashboardViewModel(repository, appGraph().tokenManagerProvider.get())
        server.enqueue(notifications(5))
        full.fetchNotifications()
        waitUntil { full.unreadCount.value == 5 }
        server.enqueue(notifications(5, from = 2))
        full.fetchNotifications()
        waitUntil { full.notifications.value.first().id == "n2" }
        // The 5 already unread plus n6, the one new id, make 6, so the count grows rather than
        // resets.
        assertEquals(6, full.unreadCount.value)
    }

    @Test
    fun eachFilterAsksTheBackendForItsStatus() {
        // Queues five empty pages: one for the load the view model makes before any filter is set,
        // and one for each of the four filters.
        repeat(5) { server.enqueue(MockResponse().setBody("""{"items":[],"total":0,"page":1,"page_size":20,"pages":0}""")) }
        val vm = ApplicationsViewModel(repository)
        val asked = mutableListOf<String?>()
        // takeRequest blocks until the next request arrives, so each call pairs with one load, and
        // a missing status parameter is recorded as null.
        fun next() = server.takeRequest().requestUrl!!.queryParameter("status").also { asked += it }
        next()
        for (filter in listOf("Approved", "Rejected", "Pending", "Draft")) {
            vm.setFilter(filter)
            next()
        }
        // The first load sends no status, Pending asks for submitted, and the other filters ask
        // for their lowercase names.
        assertEquals(listOf(null, "approved", "rejected", "submitted", "draft"), asked)
        // The last empty page must still end in Success.
        waitUntil { vm.state.value is ApplicationsState.Success }
    }

    private fun performanceBackend(performance: MockResponse) = object : Dispatcher() {
        // Statements and stats are fixed, and every other path, including the one under test, gets
        // the given answer.
        override fun dispatch(request: RecordedRequest) = when (request.requestUrl!!.encodedPath) {
            "/api/v1/commissions/statements" -> MockResponse().setBody(
                """{"items":[{"id":"s1","net_amount":40.0,"status":"paid","total_sales_count":6},
                   {"id":"s2","net_amount":31.0,"status":"confirmed","total_sales_count":4}],"total":2,"page":1,"page_size":20,"pages":1}"""
            )
            "/api/v1/commissions/stats" -> MockResponse().setBody("""{"total_earned":71.0,"pending_payouts_amount":31.0}""")
            else -> performance
        }
    }

    private fun graphData(): List<Float> {
        val vm = PerformanceViewModel(repository)
        waitUntil { vm.state.value is PerformanceState.Success }
        return (vm.state.value as PerformanceState.Success).data.graphData
    }

    @Test
    fun theChartDrawsTheCommissionSeriesElseEachStatementsNetAmount() {
        server.dispatcher = performanceBackend(MockResponse().setBody("""{"commission_series":[5.0,7.5,6.0]}"""))
        // A non-empty series is drawn as given.
        assertEquals(listOf(5f, 7.5f, 6f), graphData())

        server.dispatcher = performanceBackend(MockResponse().setBody("""{"commission_series":[]}"""))
        // An empty series falls back to the statements' net amounts, in statement order.
        assertEquals(listOf(40f, 31f), graphData())

        server.dispatcher = performanceBackend(MockResponse().setResponseCode(500))
        // A failed answer on that path falls back the same way, and the state still reaches
        // Success.
        assertEquals(listOf(40f, 31f), graphData())
    }

    @Test
    fun withEveryRequestFailedPerformanceShowsTheError() {
        server.dispatcher = object : Dispatcher() { override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500) }
        val vm = PerformanceViewModel(repository)
        // With statements and stats failing too, the state turns to Error.
        waitUntil { vm.state.value is PerformanceState.Error }
    }

    @Test
    fun progressIsClampedToTheBar() {
        // A value above 1 comes back as 1, a value below 0 comes back as 0, and a value in range
        // comes back unchanged.
        assertEquals(1f, ProgressClamp(0, 1.4f).invoke())
        assertEquals(0f, ProgressClamp(1, -0.2f).invoke())
        assertEquals(0.5f, ProgressClamp(1, 0.5f).invoke())
    }
}
