/*
 * Tests DeviceSwapViewModel directly, with no UI. Customer search's phone normalisation and
 * short-input rule run against a MockWebServer. Contract loading and IMEI validation run against
 * startStubBackend after a real login. stopServer holds whatever shutdown the current test needs
 * and tearDown runs it, so tests that start different kinds of server share one cleanup.
 */
package com.example.orbitsales.ui.swap

import com.example.orbitsales.appGraph
import com.example.orbitsales.data.network.LoginRequest
import com.example.orbitsales.idle
import com.example.orbitsales.startBackend
import com.example.orbitsales.startStubBackend
import com.example.orbitsales.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSwapViewModelTest {
    /**
     * A no-op until a test starts a server, so tearDown does nothing when no server was started.
     */
    private var stopServer = {}

    @After
    fun tearDown() = stopServer()

    private fun viewModel() = DeviceSwapViewModel(appGraph().orbitRepositoryProvider.get())

    /** Signs the seeded agent in against the backend stand-in, as the login screen would. */
    private fun signedInViewModel(): DeviceSwapViewModel {
        val stub = startStubBackend()
        stopServer = { stub.stop(0) }
        val graph = appGraph()
        runBlocking {
            val login = graph.orbitApiServiceProvider.get().login(LoginRequest("getphone", "+252612345678", "Agent@1234"))
            // access_token!! fails the test if login answers with a challenge instead of tokens. A
            // missing refresh token is saved as an empty string.
            graph.tokenManagerProvider.get().saveAccessToken(login.access_token!!, login.refresh_token ?: "", true)
        }
        return viewModel()
    }

    @Test
    fun searchSendsTheLocalNumberInInternationalFormAndIgnoresShortInput() {
        val server = startBackend()
        stopServer = { server.shutdown() }
        server.enqueue(MockResponse().setBody("""{"items":[],"total":0,"page":1,"page_size":20,"pages":0}"""))
        val vm = viewModel()
        // This input is too short and sends nothing, which is why exactly one request is awaited.
        vm.searchCustomer("0615")
        vm.searchCustomer("0615 550-101")
        waitUntil { server.requestCount == 1 && !vm.isLoading.value }
        // 0615 550-101 keeps the digits 0615550101, drops the leading 0 and gains +252, giving
        // +252615550101.
        assertEquals("""{"phone":"+252615550101"}""", server.takeRequest().body.readUtf8())
        assertEquals("No customer found with that phone number", vm.errorMessage.value)
    }

    @Test
    fun aNewCustomerStartsWithoutThePreviousContractAndTheChosenContractsDeviceLoads() {
        val vm = signedInViewModel()
        vm.searchCustomer("615550101")
        waitUntil { vm.customerResults.value.isNotEmpty() }
        vm.selectCustomer(vm.customerResults.value.single())
        waitUntil { vm.oldDevice.value != null }
        assertEquals("GP-000101", vm.selectedContract.value?.contractNumber)
        assertEquals("354673111001059", vm.oldDevice.value?.imei)

        vm.searchCustomer("617770202")
        waitUntil { vm.customerResults.value.singleOrNull()?.firstName == "Mohamed" }
        vm.selectCustomer(vm.customerResults.value.single())
        // Checked right after selectCustomer and before any wait, so the previous contract and
        // device must already be cleared.
        assertNull(vm.selectedContract.value)
        assertNull(vm.oldDevice.value)
        waitUntil { vm.errorMessage.value == "No active contracts found for this customer" }
        assertEquals(emptyList<Any>(), vm.contracts.value)
    }

    @Test
    fun aSwapNeedsAnImeiOfFifteenCharacters() {
        val vm = signedInViewModel()
        vm.searchCustomer("615550101")
        waitUntil { vm.customerResults.value.isNotEmpty() }
        vm.selectCustomer(vm.customerResults.value.single())
        waitUntil { vm.selectedContract.value != null }
        vm.setNewDeviceImei("35467311100101")
        vm.submitSwap()
        // Runs idle five times so any queued work finishes before the test checks that nothing was
        // submitted.
        repeat(5) { idle() }
        assertEquals("IMEI must be at least 15 digits", vm.errorMessage.value)
        assertNull(vm.submitResult.value)
    }
}
