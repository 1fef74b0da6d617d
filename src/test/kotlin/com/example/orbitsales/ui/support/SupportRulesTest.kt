/*
 * Checks SupportViewModel's comment and ticket-submission rules against a MockWebServer. Its
 * dispatcher answers every POST with the status held in createStatus and a fixed ticket body, and
 * every other request with an empty first page. Each test builds the view model through
 * viewModel(), which waits for the first ticket list to load, so the server's request count starts
 * at one. Tests set createStatus before a call to choose between a refused and an accepted write,
 * and read sentTicket to see the JSON the app posted.
 */
package com.example.orbitsales.ui.support

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.example.orbitsales.appGraph
import com.example.orbitsales.startBackend
import com.example.orbitsales.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportRulesTest {
    private lateinit var server: MockWebServer
    /**
     * Status given to every POST. Tests set it just before the call that should fail (500, 422) or
     * succeed (201).
     */
    private var createStatus = 201
    /**
     * Body of the latest POST, overwritten by each one; it stays empty until the app posts
     * something.
     */
    private var sentTicket = ""

    @Before
    fun setUp() {
        server = startBackend()
        server.dispatcher = object : Dispatcher() {
            // The response is chosen by HTTP method alone, ignoring the path, so a comment and a
            // new ticket both get the same ticket JSON and createStatus.
            override fun dispatch(request: RecordedRequest) = when (request.method) {
                "POST" -> MockResponse().also { sentTicket = request.body.readUtf8() }.setResponseCode(createStatus).setBody(
                    """{"id":"c1","case_number":"SC-000001","case_type":"other","subject":"s","description":"d","status":"open"}""")
                else -> MockResponse().setBody("""{"items":[],"total":0,"page":1,"page_size":20,"pages":0}""")
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Returns only after the list load started on construction has succeeded, so that load cannot
     * race the request counts and states checked later.
     */
    private fun viewModel() = SupportViewModel(appGraph().orbitRepositoryProvider.get()).also {
        waitUntil { it.ticketListState.value is TicketListState.Success }
    }

    @Test
    fun aBlankCommentIsNotSentAndARefusedOneIsReported() {
        val viewModel = viewModel()
        viewModel.addComment("c1", "  ")
        // A blank comment sends no request, so there is nothing to wait for. The fixed pause gives
        // a request sent by mistake time to reach the server.
        Thread.sleep(200)
        assertEquals(1, server.requestCount) // only the ticket list

        // From here every POST gets 500, so the comment is refused and the detail state must turn
        // to Error.
        createStatus = 500
        viewModel.addComment("c1", "Any news?")
        waitUntil { viewModel.ticketDetailState.value is TicketDetailState.Error }
    }

    @Test
    fun successClearsTheFormAndResetsTheSubmitStateWhileAnErrorKeepsBoth() {
        val viewModel = viewModel()
        // Adapts submitState to the State interface that SubmitResetEffect takes, reading the
        // current value on each access so the effect sees later changes.
        val submitState = object : State<SubmitTicketState> { override val value get() = viewModel.submitState.value }
        val categories = listOf("device_issue" to "Device Issue", "other" to "Other")
        val subject = mutableStateOf("Printer jam")
        val body = mutableStateOf("It jams")
        val category = mutableStateOf(categories[1])
        val menu = mutableStateOf(true)
        // SubmitResetEffect runs directly inside runBlocking rather than in a composition, and
        // each call applies it once to the current submit and form states.
        val reset = { runBlocking { SubmitResetEffect(submitState, subject, body, menu, category, viewModel, categories) } }

        // Refused first: after a 422, reset must keep the Error state and leave the typed subject
        // and body in place for a retry.
        createStatus = 422
        viewModel.submitTicket("other", "Printer jam", "It jams", false)
        waitUntil { viewModel.submitState.value is SubmitTicketState.Error }
        reset()
        assertTrue(viewModel.submitState.value is SubmitTicketState.Error)
        assertEquals(listOf("Printer jam", "It jams"), listOf(subject.value, body.value))

        createStatus = 201
        viewModel.submitTicket("other", "Printer jam", "It jams", true)
        waitUntil { viewModel.submitState.value is SubmitTicketState.Success }
        // The posted JSON must carry the chosen category and the callback flag. The raw body is
        // the failure message.
        assertTrue(sentTicket, "\"case_type\":\"other\"" in sentTicket && "\"request_callback\":true" in sentTicket)
        reset()
        assertEquals(SubmitTicketState.Idle, viewModel.submitState.value)
        // After a success everything is cleared: subject and body are empty, the category goes
        // back to the first entry even though other was chosen, and the menu is closed.
        assertEquals(listOf("", "", categories[0], false), listOf(subject.value, body.value, category.value, menu.value))
    }
}
