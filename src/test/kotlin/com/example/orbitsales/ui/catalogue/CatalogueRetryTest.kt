/*
 * Checks that CatalogueViewModel reaches Error when its requests get 503 answers, and reaches
 * Success once good answers are queued and TargetActionLambda(17, viewModel) is invoked.
 * MockWebServer hands out queued answers in order, so the profile-shaped body is taken before the
 * product array.
 */
package com.example.orbitsales.ui.catalogue

import androidx.compose.animation.core.TargetActionLambda
import com.example.orbitsales.appGraph
import com.example.orbitsales.startBackend
import com.example.orbitsales.waitUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueRetryTest {
    @Test
    fun withNothingCachedAFailureShowsTheErrorAndRetryLoadsAgain() {
        val server = startBackend()
        // Two 503 answers are queued ahead of any good one.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(503)) }
        val viewModel = CatalogueViewModel(appGraph().orbitRepositoryProvider.get())
        waitUntil { viewModel.state.value is CatalogueState.Error }

        server.enqueue(MockResponse().setBody("""{"id":"u1","username":"+252612345678","tenant_id":"t1","tenant_code":"getphone",
            "tenant_name":"GetPhone","branch_id":"br-1","branch_name":"Central","role_id":"r1","role_name":"agent","status":"active"}"""))
        server.enqueue(MockResponse().setBody("""[{"id":"p1","name":"Spark 20","brand":" Tecno ","model":"KJ5","status":"active"}]"""))
        TargetActionLambda(17, viewModel)()
        waitUntil { viewModel.state.value is CatalogueState.Success }
        // The brand written with surrounding spaces is listed as Tecno, trimmed.
        assertEquals(listOf("Tecno"), viewModel.brands.value)
        // The server is shut down inside the test, since this class has no tearDown.
        server.shutdown()
    }
}
