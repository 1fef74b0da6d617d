/*
 * Checks the swap screen's step rules through the UI: the IMEI length gate on Continue, Back and
 * Cancel navigation, the camera permission flow, the scanner's camera binding, and how a backend
 * refusal is shown. Every test reaches the IMEI step through atImeiStep against its own
 * startStubBackend. The process-wide camera provider is unbound before each test, so boundCamera
 * only sees what that test's screen bound.
 */
package com.example.orbitsales.ui.swap

import android.Manifest
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.camera2.internal.compat.workaround.BarcodeAnalyzer
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.example.orbitsales.Screen
import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.startStubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceSwapScreenRulesTest {
    private val server = startStubBackend()

    /** Signs in, opens the swap from the dashboard and goes to the IMEI step with the seeded customer's contract. */
    private fun atImeiStep(): Screen =
        signInAsAgent()
            .tap("Swap Phone")
            .type("Customer Phone Number", "615550101").tap("Search Customer")
            .tap("Amina Hassan").tap("Continue").waitFor("GP-000101").tap("Continue")
            .waitFor("Or Enter IMEI Manually")

    /**
     * True when the one clickable node showing Continue lacks the Disabled property. single fails
     * when no node or several match, so a second clickable Continue breaks the check instead of
     * passing it.
     */
    private fun Screen.continueEnabled() =
        nodes().single { "Continue" in texts(it) && SemanticsActions.OnClick in it.config }.config.contains(SemanticsProperties.Disabled).not()

    /** The camera provider is process-wide, as CameraX's is; each test starts with nothing bound. */
    @Before
    fun releaseCamera() = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().unbindAll()

    @After
    fun tearDown() = server.stop(0)

    /**
     * Keeps the second element of each bound pair, which the tests compare with the Preview and
     * ImageAnalysis classes.
     */
    private fun boundCamera() = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().bound.map { it.second }

    @Test
    fun continueNeedsFifteenImeiCharactersAndBackStepsToTheDashboard() {
        val screen = atImeiStep()
        // With 14 characters Continue stays disabled; the 15th character enables it.
        screen.type("Or Enter IMEI Manually", "35467311100101")
        assertFalse(screen.continueEnabled())
        screen.type("Or Enter IMEI Manually", "354673111001018")
        assertTrue(screen.continueEnabled())

        // Each Back moves one step up: from IMEI to contracts, then to customer search, then to
        // the dashboard, where the swap title is gone.
        screen.tap("Back").waitFor("Contracts of Amina Hassan")
        screen.tap("Back").waitFor("Find the Customer")
        screen.tap("Back").waitFor("Swap Phone")
        assertFalse(screen.has("Device Swap"))
    }

    @Test
    fun withoutTheCameraPermissionTheScannerAsksForItAndBindsNothing() {
        val screen = atImeiStep()
        screen.tap("Allow Camera to Scan")
        // Exactly one permission, CAMERA, is requested, and nothing is bound while it is missing.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen.activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(emptyList<Any>(), boundCamera())
    }

    @Test
    fun withTheCameraPermissionTheScannerBindsPreviewAndAnalysisUntilTheStepIsLeft() {
        // The permission is granted before the step is reached, so the scanner binds at once and
        // the permission button never shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val screen = atImeiStep()
        assertFalse(screen.has("Allow Camera to Scan"))
        val bound = boundCamera()
        // Order matters: preview first, then analysis.
        assertEquals(listOf(Preview::class.java, ImageAnalysis::class.java), bound.map { it.javaClass })
        assertTrue((bound[1] as ImageAnalysis).analyzer is BarcodeAnalyzer)

        screen.type("Or Enter IMEI Manually", "354673111001018").tap("Continue").waitFor("Fault Description")
        assertEquals(emptyList<Any>(), boundCamera())
    }

    @Test
    fun aRefusedSwapShowsTheBackendErrorUntilDismissedAndCancelLeaves() {
        val screen = atImeiStep()
        // A device already sold cannot be the new one.
        screen.type("Or Enter IMEI Manually", "354673111001067").tap("Continue").tap("Submit Swap").waitFor("HTTP 4")
        // The error stays until Dismiss. Afterwards the form is still on the fault step, and
        // Cancel then leaves the swap for the dashboard.
        screen.tap("Dismiss")
        assertFalse(screen.has("HTTP 4"))
        assertTrue(screen.has("Fault Description"))

        screen.tap("Cancel").waitFor("Swap Phone")
        assertFalse(screen.has("Device Swap"))
    }
}
