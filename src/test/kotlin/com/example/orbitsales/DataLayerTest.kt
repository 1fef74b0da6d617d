/*
 * Exercises the data layer through the app's own Hilt singleton graph under Robolectric, with a
 * MockWebServer acting as the backend. Each test starts a new server before touching the graph,
 * because the API client takes its base URL from the property that startBackend sets. Tests then
 * queue canned responses and inspect the recorded requests. Five areas are covered: the profile
 * loaded by a ViewModel, products with their cache fallback, handling of a 401, token storage, and
 * theme preferences.
 */
package com.example.orbitsales

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.example.orbitsales.data.preferences.ThemeMode
import com.example.orbitsales.ui.profile.ProfileState
import com.example.orbitsales.ui.profile.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        // This must run before any test calls appGraph(), so the client is built against this
        // server's URL.
        server = startBackend()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun hiltGraphHandsOutAViewModelThatLoadsFromTheBackend() {
        // The first request the server sees is answered with the ME user.
        server.enqueue(MockResponse().setBody(ME))
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // The ProfileViewModel is obtained through the activity's ViewModelProvider. The test then
        // checks that it loads the profile without further setup.
        val viewModel = ViewModelProvider(activity)[ProfileViewModel::class.java]
        // The answer arrives on a network thread, so waitUntil keeps running the main looper until
        // the state becomes Success, for up to 10 s.
        waitUntil { viewModel.state.value is ProfileState.Success }
        assertEquals("Asha", (viewModel.state.value as ProfileState.Success).user.firstName)
        assertEquals("/api/v1/auth/me", server.takeRequest().path)
    }

    @Test
    fun productsComeFromTheBranchAndFallBackToTheCacheWhenTheBackendFails() = runBlocking {
        val repository = appGraph().orbitRepositoryProvider.get()
        server.enqueue(MockResponse().setBody("""[{"id":"p1","name":"Galaxy","brand":"Samsung","model":"A15","status":"active","stock_count":2}]"""))
        assertEquals(2, repository.getProducts("br-1").items.single().stockCount)
        // Both query parameters must be present; a missing one would make queryParameter return
        // null and fail the check.
        val url = server.takeRequest().requestUrl!!
        assertEquals("br-1", url.queryParameter("branch_id"))
        assertEquals("true", url.queryParameter("show_stock"))

        // The first call returned a Galaxy A15 row. Here the 503 fails the network call, yet the
        // repository still returns that same row, down to its brand and model.
        server.enqueue(MockResponse().setResponseCode(503))
        val cached = repository.getProducts("br-1").items.single()
        assertEquals("Samsung" to "A15", cached.brand to cached.model)
    }

    @Test
    fun productsRethrowTheFailureWhenNothingIsCached() {
        val repository = appGraph().orbitRepositoryProvider.get()
        server.enqueue(MockResponse().setResponseCode(503))
        // No earlier call in this test succeeded, so the 503 surfaces as retrofit2.HttpException.
        assertThrows(retrofit2.HttpException::class.java) { runBlocking { repository.getProducts("br-1") } }
    }

    @Test
    fun unauthorizedAnswerClearsTheTokensAndSignalsLogout() = runBlocking {
        val graph = appGraph()
        val tokens = graph.tokenManagerProvider.get()
        tokens.saveAccessToken("access-1", "refresh-1", true)
        // A session is stored alongside the tokens so that all three entries can be checked as
        // cleared.
        tokens.saveSession("session-1", "+252612345678", "getphone")
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"detail":"Not authenticated"}"""))

        // The failure the 401 causes is swallowed; only its side effects are checked.
        runCatching { graph.orbitApiServiceProvider.get().getMe() }

        // The request carried the saved access token as a Bearer header, so the refusal came to an
        // authorised call.
        assertEquals("Bearer access-1", server.takeRequest().getHeader("Authorization"))
        // Suspends until changes emits, for at most 5 s, so the checks below run after the 401 has
        // been handled.
        withTimeout(5_000) { tokens.changes.first() }
        assertNull(tokens.preferences.getString("access_token", null))
        assertNull(tokens.preferences.getString("refresh_token", null))
        assertNull(tokens.preferences.getString("session", null))
    }

    @Test
    fun tokensFallBackToPlainPreferencesAndTheirFlowFollowsChanges() = runBlocking {
        val tokens = appGraph().tokenManagerProvider.get()
        val seen = mutableListOf<String?>()
        // Unconfined starts collecting at once, so the first value, null, is caught before the
        // save. take(2) then ends the collection after "access-2".
        val collecting = launch(Dispatchers.Unconfined) { tokens.accessTokenFlow.take(2).toList(seen) }
        tokens.saveAccessToken("access-2", "refresh-2", false)
        withTimeout(5_000) { collecting.join() }
        assertEquals(listOf(null, "access-2"), seen)

        // This is the plain preferences file, read directly. After a save with false, it holds the
        // access token but no refresh token.
        val plain = RuntimeEnvironment.getApplication()
            .getSharedPreferences("orbit_secure_prefs_fallback", Context.MODE_PRIVATE)
        assertEquals("access-2", plain.getString("access_token", null))
        assertFalse(plain.contains("refresh_token"))
    }

    @Test
    fun themeModeIsStoredAndReadBack() = runBlocking {
        val themes = appGraph().themePreferencesProvider.get()
        // setAppearanceMode and setThemeMode both change what themeModeFlow reports, as the two
        // round trips show.
        themes.setAppearanceMode(ThemeMode.DARK)
        assertEquals(ThemeMode.DARK, themes.themeModeFlow.first())
        themes.setThemeMode(ThemeMode.LIGHT)
        assertEquals(ThemeMode.LIGHT, themes.themeModeFlow.first())
    }

    private companion object {
        /**
         * The body uses snake_case keys like the API's JSON; only first_name is asserted.
         */
        const val ME = """{"id":"u1","username":"+252612345678","first_name":"Asha","tenant_id":"t1",
            "tenant_code":"getphone","tenant_name":"GetPhone","branch_id":"br-1","branch_name":"Central",
            "role_id":"r1","role_name":"agent","status":"active"}"""
    }
}
