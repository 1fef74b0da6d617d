/*
 * Runs SyncApplicationWorker against a MockWebServer, with one pending application, local-1,
 * inserted before each test. The worker is built by the application's WorkManager factory, so Hilt
 * injects the same DAO the test reads from. Each test checks both the returned Result and the
 * row's syncStatus afterwards.
 */
package com.example.orbitsales

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.example.orbitsales.data.local.ApplicationEntity
import com.example.orbitsales.workers.SyncApplicationWorker
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncApplicationWorkerTest {
    private lateinit var server: MockWebServer
    /**
     * This is a getter rather than a stored value, so the graph is not touched when the class is
     * constructed, before setUp has pointed the app at the server.
     */
    private val dao get() = appGraph().orbitDaoProvider.get()

    @Before
    fun setUp() {
        server = startBackend()
        runBlocking {
            // The form data is stored as a JSON string. The sent body must carry payment_phone
            // back out of it, after the worker decodes it into a map.
            dao.insertApplication(
                ApplicationEntity("local-1", "cust-1", "prod-1", "plan-1", "br-1", 50.0, "dev-1", """{"payment_phone":"+252615550101"}""", "pending")
            )
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /** The worker is built the way WorkManager builds it: through the application's Hilt worker factory. */
    private fun worker() = TestListenableWorkerBuilder<SyncApplicationWorker>(RuntimeEnvironment.getApplication())
        .setWorkerFactory((RuntimeEnvironment.getApplication() as OrbitApplication).workManagerConfiguration.workerFactory)
        .setInputData(workDataOf(SyncApplicationWorker.KEY_APPLICATION_ID to "local-1"))
        .build()

    @Test
    fun storedApplicationIsSentAndMarkedSynced() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"id":"app-9","customer_id":"cust-1","product_id":"prod-1","status":"draft"}"""))
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        val body = server.takeRequest().body.readUtf8()
        // The body is searched as text, so key order does not matter; on failure the body is the
        // message.
        assertTrue(body, "\"customer_id\":\"cust-1\"" in body && "\"payment_phone\":\"+252615550101\"" in body)
        assertEquals("synced", dao.getApplicationById("local-1")!!.syncStatus)
    }

    @Test
    fun unreachableBackendRetriesAndARefusalMarksTheRowFailed() = runBlocking {
        // The port is kept so the restarted server listens at the address the API client already
        // uses.
        val port = server.port
        server.shutdown()
        // With nothing listening, the call throws an IOException, so the result is retry and the
        // row stays "pending".
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
        assertEquals("pending", dao.getApplicationById("local-1")!!.syncStatus)

        server = MockWebServer().apply { start(port) }
        // A 422 reaches the worker as an HttpException, giving failure and a row marked "failed".
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"detail":"plan_id: unknown plan"}"""))
        assertEquals(ListenableWorker.Result.failure(), worker().doWork())
        assertEquals("failed", dao.getApplicationById("local-1")!!.syncStatus)
    }
}
