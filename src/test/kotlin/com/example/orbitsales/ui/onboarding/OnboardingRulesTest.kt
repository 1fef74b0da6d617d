/*
 * Robolectric tests create OnboardingViewModel directly against a MockWebServer. Its dispatcher
 * answers from a mutable map, so a test can change an answer between calls to steer each case. An
 * answer is looked up by "METHOD path" first, then by path alone. It may start with "code|" to set
 * the HTTP status, and any request with no answer gets 404. The tests call the view model's
 * methods and wait on its state values to check validation order, credit-check outcomes, the
 * resume step, the saved-state snapshot, the deposit's push and polling handling, and submission
 * errors.
 */
package com.example.orbitsales.ui.onboarding

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.example.orbitsales.appGraph
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.network.S3Uploader
import com.example.orbitsales.fcm.PaymentUpdateBus
import com.example.orbitsales.idle
import com.example.orbitsales.startBackend
import com.example.orbitsales.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the wizard's first steps rest on, against a backend answering what each case needs. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    /**
     * A MockWebServer (it has dispatcher, takeRequest and shutdown). Every test gets its own
     * because JUnit builds one instance per test.
     */
    private val server = startBackend()
    /**
     * auth/me is answered from the start because every view model loads the agent's branch as soon
     * as it is built.
     */
    private val answers = mutableMapOf("auth/me" to ME)

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // API paths lose their /api/v1/ prefix. Other paths, such as the signature upload
                // URL, keep their leading slash, hence the key "PUT /put/signature".
                val path = request.requestUrl!!.encodedPath.removePrefix("/api/v1/")
                val body = answers["${request.method} $path"] ?: answers[path] ?: return MockResponse().setResponseCode(404)
                // Without a '|' the code defaults to 200 and the whole answer is the body.
                // "500|{}" gives status 500 with body {}, "500|" gives status 500 with an empty
                // body, and "" gives 200 with an empty body.
                val code = body.substringBefore('|', "200").toIntOrNull() ?: 200
                return MockResponse().setResponseCode(code).setBody(body.substringAfter('|'))
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Waits until the branch load has either set a branch ID or failed, so the tests' own requests
     * do not race it.
     */
    private fun viewModel(state: SavedStateHandle = SavedStateHandle(), bus: PaymentUpdateBus = PaymentUpdateBus()) = OnboardingViewModel(
        appGraph().orbitRepositoryProvider.get(), S3Uploader(RuntimeEnvironment.getApplication()), state, bus
    ).also { vm -> waitUntil { vm.agentBranchId.value != null || vm.branchLoadError.value != null } }

    /**
     * A minimal customer record whose guarantor phones default to empty strings.
     */
    private fun customer(phone: String, g1Phone: String = "", g2Phone: String = "") =
        """{"id":"c1","first_name":"Amina","last_name":"Hassan","phone":"$phone","guarantor1_phone":"$g1Phone","guarantor2_phone":"$g2Phone"}"""

    @Test
    fun phonesAreJoinedWithTheirCodeAndStoredOnesSplitBack() {
        // Spaces and the leading 0 go: "0712 345 678" becomes +254712345678. "00252…" loses the 00
        // and the repeated code. "254254712" loses the code twice and gives +254712. An empty
        // number stays empty rather than becoming a bare code.
        assertEquals("+254712345678", PhoneNumberFormatter.format("+254", "0712 345 678"))
        assertEquals("+252612345678", PhoneNumberFormatter.format("+252", "00252612345678"))
        assertEquals("+254712", PhoneNumberFormatter.format("+254", "254254712"))
        assertEquals("", PhoneNumberFormatter.format("+252", ""))

        // A resumed customer's stored numbers fill the code and number fields.
        answers["applications/a1"] = """{"application":{"id":"a1","customer_id":"c1","product_id":"p1","status":"draft"}}"""
        // The stored phones come in three forms: with a plus, with the code but no plus, and with
        // a leading 0. Each is split back into a code field and a number field.
        answers["customers/c1/resume-state"] =
            """{"customer":${customer("+254712345678", "252615425401", "0618889999")},"pending_applications":[]}"""
        val vm = viewModel(SavedStateHandle(mapOf("applicationId" to "a1")))
        waitUntil { vm.kycPhone.value.isNotEmpty() }
        assertEquals("+254" to "712345678", vm.kycPhoneCode.value to vm.kycPhone.value)
        assertEquals("+252" to "615425401", vm.kycGuarantor1PhoneCode.value to vm.kycGuarantor1Phone.value)
        assertEquals("+252" to "618889999", vm.kycGuarantor2PhoneCode.value to vm.kycGuarantor2Phone.value)
    }

    @Test
    fun theCreditCheckCountsOnlyAnExactPhoneMatchAsAnExistingCustomer() {
        val vm = viewModel()
        answers["customers/search"] = """{"items":[${customer("+252612345678")}],"total":1,"page":1,"page_size":20,"pages":1}"""
        // "0612345678" formats to +252612345678. That equals the returned customer's phone
        // exactly, so she counts as found.
        vm.runCreditCheck("A1234567", "Amina Hassan", "+252", "0612345678")
        waitUntil { vm.creditState.value is CreditCheckState.CustomerFound }

        // The only result differs in its last digit, so it is not counted. The check goes on to
        // the pre-check, and the new customer keeps the formatted phone.
        answers["customers/search"] = """{"items":[${customer("+252612345670")}],"total":1,"page":1,"page_size":20,"pages":1}"""
        answers["credit/pre-check"] = """{"outcome":"manual_review","score":640.4,"tier":"C","message":"Needs a look"}"""
        vm.runCreditCheck("A1234562", "Faduma Abdi Ali", "+252", "612345678")
        waitUntil { vm.preCheckResult.value != null }
        assertEquals(CreditCheckState.NewCustomer("A1234562", "Faduma Abdi Ali", "+252612345678"), vm.creditState.value)
        assertEquals("manual_review", vm.preCheckResult.value!!.outcome)

        // A 500 on the search ends in the Error state. The server error is named in its message.
        answers["customers/search"] = "500|{}"
        vm.runCreditCheck("A1234562", "Faduma Ali", "+252", "612345678")
        waitUntil { vm.creditState.value is CreditCheckState.Error }
        assertEquals("Network/API Error: HTTP 500 Server Error", (vm.creditState.value as CreditCheckState.Error).message)

        // Found, with a draft of hers pending: it is offered for resuming.
        answers["customers/search"] = """{"items":[${customer("+252612345678")}],"total":1,"page":1,"page_size":20,"pages":1}"""
        // When a found customer has a pending application, the credit check offers it for resuming
        // instead of a plain match.
        answers["customers/c1/resume-state"] =
            """{"customer":${customer("+252612345678")},"pending_applications":[{"id":"a1","customer_id":"c1","product_id":"p1","status":"draft"}]}"""
        vm.runCreditCheck("A1234567", "Amina Hassan", "+252", "612345678")
        waitUntil { vm.creditState.value is CreditCheckState.ResumeAvailable }
        assertEquals("a1", (vm.creditState.value as CreditCheckState.ResumeAvailable).state.pendingApplications.single().id)
    }

    @Test
    fun theKycStepAsksForTheMissingFieldsInOrderThenShowsTheServersObjections() {
        val vm = viewModel()
        // Each entry fills one more field and names the error expected next. The guarantor 1
        // message stays until its first name, last name and phone are all given.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Please select the customer's gender.",
            { vm.kycGender.value = "female" } to "Please enter the customer's estimated monthly household income.",
            { vm.kycMonthlyHouseholdIncome.value = "800" } to "Please select the customer's employment status.",
            { vm.kycEmploymentStatus.value = "employed" } to "Please select the customer's marital status.",
            { vm.kycMaritalStatus.value = "married" } to "Guarantor 1 first name, last name, and phone number are required.",
            { vm.kycGuarantor1FirstName.value = "Hawa"; vm.kycGuarantor1LastName.value = "Noor" }
                to "Guarantor 1 first name, last name, and phone number are required.",
            { vm.kycGuarantor1Phone.value = "612000222" } to "Please select a relationship for Guarantor 1.",
        )
        for ((fill, message) in steps) {
            fill()
            // createCustomerIfNeeded returns false on a validation failure. Each try must show the
            // next missing field in order.
            assertFalse(runBlocking { vm.createCustomerIfNeeded() })
            assertEquals(message, vm.kycError.value)
        }

        // A new customer the server refuses: its field errors are shown one a line.
        vm.kycGuarantor1Relationship.value = "Sibling"
        answers["customers/search"] = """{"items":[],"total":0,"page":1,"page_size":20,"pages":1}"""
        answers["credit/pre-check"] = """{"outcome":"approved","score":700,"message":"ok"}"""
        vm.runCreditCheck("A1234567", "Faduma Ali", "+252", "612000111")
        waitUntil { vm.creditState.value is CreditCheckState.NewCustomer && !vm.preCheckLoading.value }
        // A 422 detail list is shown one line per error. The field is the last part of loc, so
        // guarantor1_phone reads as "Guarantor1 phone" and date_of_birth as "Date of birth".
        answers["POST customers"] = """422|{"detail":[{"loc":["body","guarantor1_phone"],"msg":"Invalid phone number"},{"loc":["body","date_of_birth"],"msg":"Customer must be at least 18 years old"}]}"""
        assertFalse(runBlocking { vm.createCustomerIfNeeded() })
        assertEquals("Guarantor1 phone: Invalid phone number\nDate of birth: Customer must be at least 18 years old", vm.kycError.value)
        // A 409 with a plain detail string shows that string as it is.
        answers["POST customers"] = """409|{"detail":"A customer with phone number +252612000111 already exists"}"""
        assertFalse(runBlocking { vm.createCustomerIfNeeded() })
        assertEquals("A customer with phone number +252612000111 already exists", vm.kycError.value)

        // An existing customer whose update failed is sent again on the next try.
        answers["customers/search"] = """{"items":[${customer("+252612000111")}],"total":1,"page":1,"page_size":20,"pages":1}"""
        vm.runCreditCheck("A1234567", "Amina Hassan", "+252", "612000111")
        waitUntil { vm.creditState.value is CreditCheckState.CustomerFound }
        // A failed update of the found customer returns false. The next try has to send the PATCH
        // again rather than treat the customer as already saved.
        answers["PATCH customers/c1"] = "500|{}"
        assertFalse(runBlocking { vm.createCustomerIfNeeded() })
        answers["PATCH customers/c1"] = customer("+252612000111")
        assertTrue(runBlocking { vm.createCustomerIfNeeded() })
        // Drains every request recorded so far and takes the last PATCH body. That is the retry,
        // and it must carry the relationship set above.
        val retried = List(server.requestCount) { server.takeRequest() }.last { it.method == "PATCH" }.body.readUtf8()
        assertTrue(retried, retried.contains(""""guarantor1_relationship":"Sibling""""))
    }

    @Test
    fun aResumedApplicationOpensAtTheStepItsStatusAndLastStepCallFor() {
        answers["customers/c1/resume-state"] = """{"customer":${customer("+252615550101")},"pending_applications":[]}"""
        // Builds the draft with optional last_completed_step and device_id fields. It then waits
        // until the view model has moved off step 1, where it starts.
        fun resumeAt(status: String, lastStep: Int?, deviceId: String? = null): OnboardingViewModel {
            val step = lastStep?.let { ""","last_completed_step":$it""" } ?: ""
            val device = deviceId?.let { ""","device_id":"$it"""" } ?: ""
            answers["applications/a1"] =
                """{"application":{"id":"a1","customer_id":"c1","product_id":"p1","status":"$status"$step$device}}"""
            return viewModel(SavedStateHandle(mapOf("applicationId" to "a1"))).also { vm -> waitUntil { vm.currentStep.value != 1 } }
        }
        // Worked cases: draft at 4 opens at 5; DRAFT at 10 (case ignored) stays at 10; a draft
        // with only a device opens at 7 with the device already valid; a bare draft opens at 2;
        // payment_pending opens at 7, already submitted; approved at 8 or 9 opens one step later;
        // rejected goes back to 2.
        assertEquals(5, resumeAt("draft", 4).currentStep.value)
        assertEquals(10, resumeAt("DRAFT", 10).currentStep.value)
        resumeAt("draft", null, "d1").let { vm ->
            assertEquals(7, vm.currentStep.value)
            assertEquals("d1", (vm.imeiState.value as ImeiState.Valid).device.id)
        }
        assertEquals(2, resumeAt("draft", null).currentStep.value)
        resumeAt("payment_pending", 6).let { vm ->
            assertEquals(7, vm.currentStep.value)
            assertEquals("a1", (vm.submissionState.value as SubmissionState.Success).application.id)
        }
        assertEquals(9, resumeAt("approved", 8).currentStep.value)
        assertEquals(10, resumeAt("approved", 9).currentStep.value)
        assertEquals(2, resumeAt("rejected", 5).currentStep.value)
    }

    @Test
    fun theWizardComesBackFromItsSnapshotAfterTheProcessDies() {
        val handle = SavedStateHandle()
        // saveWizardState writes the wizard's fields into the handle, which the next view model
        // reads.
        viewModel(handle).run {
            currentStep.value = 4
            kycFirstName.value = "Faduma"
            kycGuarantor2Phone.value = "612000333"
            photoIdFront.value = Uri.parse("content://x/images/front.jpg")
            isSigned.value = true
            saveWizardState()
        }
        // Copying every key into a new handle stands for the process being killed and restored.
        // The photo set as a URI must come back, and the one never set must stay null.
        viewModel(SavedStateHandle(handle.keys().associateWith { handle.get<Any>(it) })).run {
            assertEquals(4, currentStep.value)
            assertEquals("Faduma" to "612000333", kycFirstName.value to kycGuarantor2Phone.value)
            assertEquals("content://x/images/front.jpg", photoIdFront.value.toString())
            assertNull(photoIdBack.value)
            assertEquals(true, isSigned.value)
        }
        // Snapshot text that cannot be parsed gives a fresh start at step 1 and is removed from
        // the handle.
        val corrupt = SavedStateHandle(mapOf("wizard_state" to "{not json"))
        assertEquals(1, viewModel(corrupt).currentStep.value)
        assertFalse(corrupt.contains("wizard_state"))
    }

    /** A wizard restored at [step] with its customer c1 and draft a1, a Galaxy A15 on a 6-month plan chosen. */
    private fun restored(step: Int, handle: SavedStateHandle = SavedStateHandle(), bus: PaymentUpdateBus = PaymentUpdateBus()): OnboardingViewModel {
        // The snapshot carries only the step and the created customer and draft IDs. The product
        // and plan are chosen right after.
        handle["wizard_state"] = """{"currentStep":$step,"createdCustomerId":"c1","createdApplicationId":"a1"}"""
        return viewModel(handle, bus).apply {
            selectProduct(
                ProductResponse(id = "p1", name = "Galaxy A15", brand = "Samsung", model = "A15", status = "active"),
                PlanResponse(id = "pl1", name = "6 months", durationMonths = 6, depositAmount = 40.0, installmentAmount = 7.5, totalPrice = 235.0, status = "active")
            )
        }
    }

    /** Asks for a new down payment, which the backend answers as [status]. */
    private fun OnboardingViewModel.collect(id: String, status: String = "pending") = runBlocking {
        // createDownpaymentIntent returns whether the deposit was started. The initial status in
        // the answer decides the state it leaves.
        answers["POST applications/a1/downpayment-intent"] = """{"id":"$id","status":"$status"}"""
        createDownpaymentIntent()
    }

    /** One status check of the deposit's intent, which the backend answers with [answer]. */
    private fun OnboardingViewModel.poll(answer: String) {
        // The status answer is keyed by the view model's current intent ID. The helper waits for
        // the new request to reach the server, then runs idle() twenty times with short sleeps so
        // the answer is applied before the assertions.
        answers["payments/intents/$depositIntentId"] = answer
        val before = server.requestCount
        checkDepositStatus()
        waitUntil { server.requestCount > before }
        repeat(20) { idle(); Thread.sleep(5) }
    }

    @Test
    fun aDepositFollowsPushesAboutItsOwnIntentOnly() {
        val bus = PaymentUpdateBus()
        val vm = restored(8, bus = bus)
        // Publishes straight on the bus the view model listens to, then idles five times so the
        // update is handled.
        fun push(id: String, status: String, error: String? = null) {
            bus.publish(PaymentUpdateBus.PaymentUpdate("payment_update", id, status, error))
            repeat(5) { idle() }
        }
        assertTrue(vm.collect("pi1"))
        assertEquals(DepositState.AwaitingConfirmation("pi1"), vm.depositState.value)
        // A push for another intent ID is ignored, and the deposit keeps waiting on pi1.
        push("pi0", "completed")
        assertEquals(DepositState.AwaitingConfirmation("pi1"), vm.depositState.value)
        // A completed push makes the view model fetch the intent. The answer is set first so that
        // Success carries the provider reference MM1.
        answers["payments/intents/pi1"] = """{"id":"pi1","status":"completed","provider_reference":"MM1"}"""
        push("pi1", "completed")
        waitUntil { vm.depositState.value is DepositState.Success }
        assertEquals("MM1", (vm.depositState.value as DepositState.Success).intent.providerReference)

        vm.collect("pi2")
        // A failed push shows its own error text. A cancelled one shows a fixed message.
        push("pi2", "failed", "Insufficient balance")
        assertEquals(DepositState.Error("Insufficient balance"), vm.depositState.value)
        vm.collect("pi3")
        push("pi3", "cancelled")
        assertEquals(DepositState.Error("Payment was cancelled."), vm.depositState.value)
        // Paid, but the intent cannot be fetched: the agent is asked to check again.
        vm.collect("pi4")
        // pi4 has no answer, so the fetch gets a 404. The push alone then ends in StillProcessing,
        // asking for Check Status.
        push("pi4", "completed")
        waitUntil { vm.depositState.value is DepositState.StillProcessing }
        assertEquals("Payment confirmed. Tap 'Check Status' to continue.", (vm.depositState.value as DepositState.StillProcessing).message)
    }

    @Test
    fun aDepositIsPolledUntilItSettles() {
        val vm = restored(8)
        // An intent already failed at creation returns false. One already completed goes straight
        // to Success without polling.
        assertFalse(vm.collect("pi0", "failed"))
        assertEquals(DepositState.Error("Deposit initiation failed."), vm.depositState.value)
        assertTrue(vm.collect("pi1", "completed"))
        assertEquals("pi1", (vm.depositState.value as DepositState.Success).intent.id)

        vm.collect("pi2")
        vm.poll("""{"id":"pi2","status":"pending"}""")
        // A single failed status check keeps the deposit waiting. Only the third 500 in a row,
        // after the pending answer, turns into the portal error.
        vm.poll("500|{}")
        vm.poll("500|{}")
        assertEquals(DepositState.AwaitingConfirmation("pi2"), vm.depositState.value)
        vm.poll("500|{}")
        assertEquals(
            DepositState.Error("Unable to check payment status. If payment was deducted, please check the portal and use Resume from Drafts."),
            vm.depositState.value
        )
        // An empty error_message falls back to the generic failure message. A cancellation shows
        // its own text.
        for ((answer, message) in listOf(
            """{"id":"pi3","status":"failed","error_message":"Insufficient balance"}""" to "Insufficient balance",
            """{"id":"pi3","status":"failed","error_message":""}""" to "Payment failed or was rejected.",
            """{"id":"pi3","status":"cancelled"}""" to "Payment was cancelled.",
        )) {
            vm.collect("pi3")
            vm.poll(answer)
            assertEquals(DepositState.Error(message), vm.depositState.value)
        }
        // Still being processed: polling goes on until the payment is in.
        vm.collect("pi4")
        // Once marked still processing, a pending answer leaves that state as it is, and a
        // completed one turns it into Success.
        vm.markDepositAsStillProcessing()
        vm.poll("""{"id":"pi4","status":"pending"}""")
        assertTrue(vm.depositState.value is DepositState.StillProcessing)
        vm.poll("""{"id":"pi4","status":"completed"}""")
        assertEquals("pi4", (vm.depositState.value as DepositState.Success).intent.id)
    }

    @Test
    fun aSubmissionSaysWhyItFailedAndOnceInClearsTheSnapshot() {
        val handle = SavedStateHandle()
        val vm = restored(7, handle)
        // The restored draft still gets the signature of this session, as a PNG.
        vm.signatureBitmap.value = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The document request returns an upload URL on the same mock server, so the PUT is
        // answered from the map too.
        answers["POST customers/c1/documents"] = """{"upload_url":"${server.url("/put/signature")}"}"""
        // A failed upload fails the submission, and the retry sends it again.
        answers["PUT /put/signature"] = "500|"
        vm.submitApplication()
        waitUntil { vm.submissionState.value is SubmissionState.Error }
        assertEquals("Submission failed: Upload failed: HTTP 500", (vm.submissionState.value as SubmissionState.Error).message)
        // An empty answer gives 200, so the upload now passes. The submission then stops at the
        // missing verified device.
        answers["PUT /put/signature"] = ""
        vm.submitApplication()
        waitUntil { vm.submissionState.value is SubmissionState.Error }
        assertEquals("Submission failed: No verified device. Please go back to Step 6 and scan IMEI.",
            (vm.submissionState.value as SubmissionState.Error).message)
        val requests = List(server.requestCount) { server.takeRequest() }
        // The last document request named the signature as contract_signature in image/png, and
        // both PUT attempts sent Content-Type image/png.
        val presign = requests.last { it.path!!.endsWith("/documents") }.body.readUtf8()
        assertTrue(presign.contains(""""document_type":"contract_signature"""") && presign.contains(""""content_type":"image/png""""))
        assertEquals(listOf("image/png", "image/png"), requests.filter { it.method == "PUT" }.map { it.getHeader("Content-Type") })

        // A device search returning one item with the given status.
        fun device(status: String) = """{"items":[{"id":"d1","imei":"354673111001018","status":"$status"}],"total":1,"page":1,"page_size":20,"pages":1}"""
        answers["devices"] = device("sold")
        vm.verifyImei("354673111001018")
        waitUntil { vm.imeiState.value is ImeiState.Invalid }
        assertEquals("Device status: sold. Only devices with 'in_stock' status can be used for new sales.", (vm.imeiState.value as ImeiState.Invalid).message)
        answers["devices"] = device("in_stock")
        vm.verifyImei("354673111001018")
        waitUntil { vm.imeiState.value is ImeiState.Valid }

        // A 409 on submit is reported as the HTTP error. The snapshot stays in the handle so the
        // wizard can still be restored.
        answers["POST applications/a1/submit"] = """409|{"detail":"Application is already submitted"}"""
        vm.submitApplication()
        waitUntil { vm.submissionState.value is SubmissionState.Error }
        assertEquals("Submission failed: HTTP 409 Client Error", (vm.submissionState.value as SubmissionState.Error).message)
        assertTrue(handle.contains("wizard_state"))
        answers["POST applications/a1/submit"] =
            """{"id":"a1","customer_id":"c1","product_id":"p1","status":"submitted","flagged_items":["Selfie with the agent missing"]}"""
        // A successful submit keeps the server's flagged items and removes the snapshot from the
        // handle.
        vm.submitApplication()
        waitUntil { vm.submissionState.value is SubmissionState.Success }
        assertEquals(listOf("Selfie with the agent missing"), (vm.submissionState.value as SubmissionState.Success).application.flaggedItems)
        assertFalse(handle.contains("wizard_state"))
    }

    private companion object {
        /**
         * The agent profile served for auth/me. Its branch_id is what sets agentBranchId in
         * viewModel's wait.
         */
        const val ME = """{"id":"u1","username":"+252612345678","tenant_id":"t1","tenant_code":"getphone","tenant_name":"GetPhone",
            "branch_id":"br-1","branch_name":"Central","role_id":"r1","role_name":"agent","status":"active"}"""
    }
}
