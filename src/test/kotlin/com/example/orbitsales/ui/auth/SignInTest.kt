/*
 * Drives sign-in, the new-password challenge, password reset and login error handling against a
 * MockWebServer whose dispatcher answers by path. A test registers bodies with answer() before
 * acting, then drives Screen or the AuthViewModel. It checks both what the app shows and what it
 * sent. paths() drains every recorded request into a list kept across calls, and sent() parses the
 * latest JSON body for a path from that list. Tokens and the session are read back from the token
 * manager's preferences.
 */
package com.example.orbitsales.ui.auth

import androidx.lifecycle.ViewModelProvider
import com.example.orbitsales.MainActivity
import com.example.orbitsales.Screen
import com.example.orbitsales.appGraph
import com.example.orbitsales.startBackend
import com.example.orbitsales.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: MockWebServer
    /**
     * Answers are keyed by the request path with the /api/v1/ prefix removed. A key must match
     * exactly, query string included, or the request gets a 404.
     */
    private val answers = mutableMapOf<String, MockResponse>()
    /**
     * Requests taken off the server are kept here, because takeRequest removes them and sent() may
     * look up the same path more than once.
     */
    private val requests = mutableListOf<RecordedRequest>()

    @Before
    fun setUp() {
        server = startBackend()
        // The dispatcher is set before any test acts, so every request goes through the answers
        // map.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.path!!.removePrefix("/api/v1/")] ?: MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(path: String, body: String, code: Int = 200) {
        answers[path] = MockResponse().setResponseCode(code).setBody(body)
    }

    private fun paths(): List<String> {
        // A zero timeout makes takeRequest return null as soon as nothing is queued, which ends
        // the drain without blocking.
        while (true) requests += server.takeRequest(0, TimeUnit.SECONDS) ?: break
        return requests.map { it.path!! }
    }

    /** The JSON body the app sent to [path] (the latest such request). */
    private fun sent(path: String): JSONObject {
        paths()
        // Reading consumes the body buffer, so it is cloned, which leaves it intact for a later
        // sent() on the same request. last() throws if no request went to that path.
        return JSONObject(requests.last { it.path == "/api/v1/$path" }.body.clone().readUtf8())
    }

    private fun signIn(phone: String, password: String) =
        Screen().type("Phone Number", phone).type("Enter password", password).tap("Sign In")

    /** Home is the hub with its bottom bar. */
    private fun Screen.headsHome() = waitFor("Performance")

    private fun stored(key: String) = appGraph().tokenManagerProvider.get().preferences.getString(key, null)

    @Test
    fun signInStoresTheTokensAndHeadsHome() {
        answer("auth/login", TOKENS)
        signIn("0612345678", "Agent@1234").headsHome()
        val login = sent("auth/login")
        // The local number 0612345678 is sent as +252612345678: the leading 0 is dropped and +252
        // is added.
        assertEquals("+252612345678", login.getString("username"))
        // The tenant code getphone is sent even though it is never typed in this test.
        assertEquals("getphone" to "Agent@1234", login.getString("tenant_code") to login.getString("password"))
        assertEquals("a1" to "r1", stored("access_token") to stored("refresh_token"))
    }

    @Test
    fun aNewPasswordChallengeIsAnsweredThenHome() {
        answer("auth/login", """{"challenge_name":"NEW_PASSWORD_REQUIRED","session":"s1"}""")
        answer("auth/challenge", TOKENS)
        // A number typed without the leading 0 gets the same +252 prefix.
        signIn("612345679", "Temp@1234").waitFor("Set a New Password")
            .type("Enter new password", "Better@123").type("Confirm new password", "Better@123").tap("Set Password")
            .headsHome()
        val challenge = sent("auth/challenge")
        // The challenge answer carries the session from the login reply, together with the
        // normalised username, the tenant code and the new password.
        assertEquals(listOf("s1", "+252612345679", "getphone", "Better@123"),
            listOf("session", "username", "tenant_code", "new_password").map { challenge.getString(it) })
        assertEquals("a1", stored("access_token"))
        // No session value is left in the preferences once tokens are stored.
        assertEquals(null, stored("session"))
    }

    @Test
    fun forgotPasswordSendsACodeAndSetsTheNewPassword() {
        answer("auth/forgot-password", """{"message":"sent","code_delivery_destination":"+252*****5678"}""")
        answer("auth/confirm-forgot-password", """{"message":"reset"}""")
        // The delivery destination from the reply appears in the confirmation text.
        Screen().tap("Forgot password?").type("Tenant Code", "getphone").type("Phone Number", "0612345678").tap("Send Code")
            .waitFor("A code was sent to +252*****5678")
            .type("Verification Code", "12-3456").type("New Password", "Better@123").type("Confirm Password", "Better@123")
            .tap("Reset Password").waitFor("Your password has been reset")
            .tap("Back to Sign In").waitFor("Sign in to continue")
        assertEquals("+252612345678", sent("auth/forgot-password").getString("username"))
        val confirm = sent("auth/confirm-forgot-password")
        // The code typed as 12-3456 is sent as 123456, with the dash removed.
        assertEquals(listOf("getphone", "+252612345678", "123456", "Better@123"),
            listOf("tenant_code", "username", "confirmation_code", "new_password").map { confirm.getString(it) })
    }

    @Test
    fun theNewPasswordMustMatchAndHaveEightCharactersBeforeItIsSent() {
        answer("auth/forgot-password", """{"message":"sent"}""")
        val screen = Screen().tap("Forgot password?").type("Tenant Code", "getphone").type("Phone Number", "612345678")
            .tap("Send Code").waitFor("Verification Code").type("Verification Code", "123456")
        // A mismatch is reported even when both passwords are long enough.
        screen.type("New Password", "Better@123").type("Confirm Password", "Better@124").tap("Reset Password")
            .waitFor("Passwords do not match")
        // Matching six-character passwords get the length message.
        screen.type("New Password", "Short1").type("Confirm Password", "Short1").tap("Reset Password")
            .waitFor("Password must be at least 8 characters")
        // Neither rejected attempt reached the confirm endpoint.
        assertFalse(paths().any { it.endsWith("confirm-forgot-password") })
    }

    @Test
    fun aSuspendedAccountGetsTheDialogAndAWrongPasswordTheServersMessage() {
        answer("auth/login", """{"detail":{"code":"ACCOUNT_SUSPENDED","message":"This account has been suspended."}}""", 403)
        // A 403 with code ACCOUNT_SUSPENDED shows the app's own wording, not the server's message.
        val screen = signIn("612345680", "Agent@1234").waitFor("Account Suspended")
            .waitFor("Your account has been suspended. Contact your administrator to reactivate your account.")
        screen.tap("Try Again")
        waitUntil { !screen.has("Account Suspended") }
        // The answer is swapped between attempts, and a 400 with a string detail shows that detail
        // as it stands.
        answer("auth/login", """{"detail":"Invalid username or password"}""", 400)
        screen.tap("Sign In").waitFor("Invalid username or password")
    }

    @Test
    fun loginErrorBodiesAreReadForTheirCodeOrDetail() {
        // The view model comes from the ViewModelProvider of a created MainActivity.
        val viewModel = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[AuthViewModel::class.java]
        fun loginAnswered(code: Int, body: String): AuthState {
            answer("auth/login", body, code)
            // Resetting first makes the wait below see this call's outcome, not the previous
            // one's.
            viewModel.resetState()
            viewModel.login("getphone", "+252612345678", "pw", true)
            waitUntil { viewModel.authState.value !is AuthState.Idle && viewModel.authState.value !is AuthState.Loading }
            return viewModel.authState.value
        }
        // DEVICE_NOT_AUTHORIZED keeps the server's message.
        assertEquals(AuthState.DeviceLocked("Registered to another device."),
            loginAnswered(403, """{"detail":{"code":"DEVICE_NOT_AUTHORIZED","message":"Registered to another device."}}"""))
        // ACCOUNT_DEACTIVATED replaces the server's message x with fixed wording.
        assertEquals(AuthState.Suspended("Your account has been deactivated. Contact your administrator."),
            loginAnswered(403, """{"detail":{"code":"ACCOUNT_DEACTIVATED","message":"x"}}"""))
        // The code is also read from a top-level error field.
        assertEquals(AuthState.Suspended("Your account has been suspended. Contact your administrator to reactivate your account."),
            loginAnswered(403, """{"error":"ACCOUNT_SUSPENDED"}"""))
        assertEquals(AuthState.Error("Invalid username or password"), loginAnswered(400, """{"detail":"Invalid username or password"}"""))
        // A body that is not JSON is shown as the error text itself.
        assertEquals(AuthState.Error("Bad gateway"), loginAnswered(502, "Bad gateway"))
    }

    @Test
    fun anUnauthorizedAnswerShowsTheSessionExpiredBanner() {
        answer("auth/me", """{"detail":"Not authenticated"}""", 401)
        val screen = Screen().waitFor("Sign in to continue")
        // The banner is absent before any request gets a 401.
        assertFalse(screen.has("Your session has expired"))
        // getMe is called directly on the API service, and runCatching swallows its failure. The
        // banner must still appear on the sign-in screen.
        runBlocking { runCatching { appGraph().orbitApiServiceProvider.get().getMe() } }
        screen.waitFor("Your session has expired. Please log in again.")
    }

    private companion object {
        const val TOKENS = """{"access_token":"a1","refresh_token":"r1"}"""
    }
}
