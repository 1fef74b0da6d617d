/*
 * Robolectric tests drive the whole onboarding wizard through its UI, using the chained Screen
 * helpers (tap, type, waitFor) against a stub backend that each test instance starts and tearDown
 * stops. The private helpers build on one another in wizard order: signedIn, wizard, newCustomer,
 * chooseDevice, fillKyc, signed, submitted, deposited. Each test therefore starts from the step it
 * checks and walks every earlier step for real. Several tests also call the app graph's API
 * service, or read the stub's /stub endpoints, to check what the backend stored rather than only
 * what the screen shows. Where the deposit step polls, the tests advance the main looper's clock
 * by hand.
 */
package com.example.orbitsales.ui.onboarding

import android.os.Looper
import com.example.orbitsales.Screen
import com.example.orbitsales.signInAsAgent
import com.example.orbitsales.appGraph
import com.example.orbitsales.push
import com.example.orbitsales.data.network.ApplicationUpdateRequest
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.data.network.CustomerSearchRequest
import com.example.orbitsales.startStubBackend
import com.example.orbitsales.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The onboarding wizard's ten steps as an agent goes through them: New Sale on the dashboard,
 * Installment Plan, then the steps, against the backend stand-in. The screen is tall enough for
 * the whole KYC form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h5000dp")
class OnboardingJobTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets a fresh stub backend
     * with its seeded records.
     */
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    private fun signedIn() = signInAsAgent().waitFor("Quick Actions")

    /**
     * New Sale; the sale type is asked for once the tenant's flags have come in. The wizard's own
     * loads (the agent's branch) are let finish, as they do while an agent types.
     */
    private fun wizard() = signedIn().tap("New Sale").apply {
        // The sale-type prompt may or may not appear, so the helper taps it only when shown. After
        // reaching Credit Scoring it waits until OkHttp has no calls in flight, so the tests never
        // type into a step that is still loading.
        if (has("Select Sale Type")) tap("Installment Plan")
    }.waitFor("Credit Scoring").apply { waitUntil { appGraph().okHttpClientProvider.get().dispatcher.runningCallsCount() == 0 } }

    /**
     * Fields are found by their placeholder or label. The phone is typed without its country code,
     * and the tests later look it up as +252 plus these digits.
     */
    private fun Screen.check(idNumber: String, first: String, last: String, phone: String) =
        type("e.g. S12345678", idNumber).type("e.g. Jane", first).type("e.g. Doe", last).type("Phone Number", phone)
            .tap("Run Credit Check")

    /** A new customer, checked and pre-qualified (the ID ends in 7). */
    private fun newCustomer() = wizard().check("A1234567", "Faduma", "Ali", "612000111")
        .waitFor("New Customer").waitFor("✓ Pre-Qualified")

    /**
     * Taps the USD 189.00 product and then the USD 40.00 deposit plan. aDeviceAndPlanAreChosen
     * shows that Continue stays disabled until a plan is tapped.
     */
    private fun Screen.chooseDevice() = tap("Continue").waitFor("Device Selection")
        .tap("USD 189.00").tap("Deposit: USD 40.00").tap("Continue").waitFor("KYC Details")

    /**
     * Opens a dropdown by its placeholder text, then taps the option in the list that opens.
     */
    private fun Screen.pick(field: String, option: String) = tap(field).tap(option)

    private fun Screen.fillKyc() = pick("Select gender", "Female").pick("Select employment status", "Self-Employed")
        .type("e.g. 500", "800").pick("Select marital status", "Married")
        .type("Guarantor 1 First Name", "Hawa").type("Guarantor 1 Last Name", "Noor")
        .pick("Select relationship", "Other").type("e.g. Business Partner", "Neighbour")
        .type("Guarantor 1 Phone Number", "612000222")
        .type("Guarantor 2 First Name", "Omar").type("Guarantor 2 Last Name", "Farah")
        .pick("Select relationship", "Sibling").type("Guarantor 2 Phone Number", "612000333")

    /**
     * Only the first capture goes through allow(), for the camera permission. The three starred
     * shots are the required ones, and the selfie is optional.
     */
    private fun Screen.takePhotos() = tap("ID Front *").allow().answerCamera()
        .tap("ID Back *").answerCamera().tap("Customer Photo *").answerCamera().tap("Selfie with Agent").answerCamera()

    /**
     * Asks the real API service by phone, which must be in its stored +252… form. It returns null
     * when the search has no items, and the KYC test relies on that to prove nothing was created
     * yet.
     */
    private fun customerWithPhone(phone: String): CustomerResponse? = runBlocking {
        appGraph().orbitApiServiceProvider.get().searchCustomers(CustomerSearchRequest(phone = phone)).items.firstOrNull()
    }

    /**
     * Steps 1 to 5. The contract step's Continue only works once the drawn signature shows as
     * signed.
     */
    private fun signed() = newCustomer().chooseDevice().fillKyc().tap("Continue").waitFor("Document Capture")
        .takePhotos().tap("Continue").draw("Signature pad").waitFor("✓ Signed").tap("Continue").waitFor("Device Verification")

    /**
     * The IMEI field takes the digits as typed. Verify IMEI checks them against the stub's device
     * stock.
     */
    private fun Screen.verify(imei: String) = type("IMEI (15 digits)", imei).tap("Verify IMEI")

    /** Steps 1 to 7 with a Galaxy A15 in stock: the application is submitted. */
    private fun submitted() = signed().verify("354673111001018").waitFor("✓ Device Verified").tap("Continue")
        .waitFor(" submitted")

    /** Lets the deposit step poll (every 5 s of the main looper's clock) until [text] shows. */
    private fun Screen.pollUntil(text: String) = apply {
        // A single idleFor runs every main-looper task due within the next 5 s, including the
        // deposit step's next status check. waitUntil keeps repeating this until the text appears.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); has(text) }
    }

    /**
     * Continue on the submitted screen opens the deposit step. Its "Amount due" line shows the
     * plan's USD 40.00 deposit.
     */
    private fun deposited() = submitted().tap("Continue").waitFor("Amount due").tap("Collect Deposit")
        .pollUntil("Deposit request accepted").tap("Continue").waitFor("Account Activation")

    /** The backend stand-in's records of a table, as it stores them. */
    private fun stubTable(name: String): List<JSONObject> =
        JSONArray(URL("http://127.0.0.1:${server.address.port}/stub/tables/$name").readText()).let { a -> List(a.length()) { a.getJSONObject(it) } }

    /**
     * Reading responseCode is what sends the POST. The test uses the returned status to confirm
     * the stub accepted the action.
     */
    private fun stubPayment(id: String, action: String) =
        (URL("http://127.0.0.1:${server.address.port}/stub/payments/$id/$action").openConnection() as HttpURLConnection)
            .run { requestMethod = "POST"; responseCode }

    /**
     * Takes the last matching record, so the most recent intent for that phone wins when the same
     * number has paid more than once.
     */
    private fun pendingPaymentFrom(phone: String) = stubTable("payment_intents").last { it.getString("_phone") == phone }

    @Test
    fun aNewCustomerIsCheckedAndPreQualified() {
        // The stub scores this ID as 762, tier A. Continue is only reachable once
        // pre-qualification has shown.
        val screen = newCustomer().waitFor("Credit Score: 762 • Tier A")
        screen.tap("Continue").waitFor("Device Selection")
    }

    @Test
    fun leavingAsksFirstAndCancelReturnsToTheDashboard() {
        // Back from the wizard does not leave at once. It asks first, and Keep Editing returns to
        // the same step.
        val screen = wizard().back().waitFor("Cancel Application?")
        screen.tap("Keep Editing").waitFor("Credit Scoring")
        assertFalse(screen.has("Cancel Application?"))
        screen.back().tap("Cancel").waitFor("Quick Actions")
    }

    @Test
    fun aDeviceAndPlanAreChosen() {
        // Tapping a product shows its first plan's deposit, USD 30.00, but picking the plan itself
        // is a separate tap.
        val screen = newCustomer().tap("Continue").waitFor("Galaxy A15").tap("USD 189.00").waitFor("Deposit: USD 30.00")
        assertFalse(screen.enabled("Continue")) // no plan chosen yet
        screen.tap("Deposit: USD 40.00").tap("Continue").waitFor("KYC Details").waitFor("Step 3 of 10")
    }

    @Test
    fun kycRefusesAMissingFieldThenCreatesTheCustomerWithBothGuarantors() {
        val screen = newCustomer().chooseDevice()
        screen.tap("Continue").waitFor("Please select the customer's gender.")
        // The missing-gender error comes before any request, so no customer with this phone exists
        // yet.
        assertEquals(null, customerWithPhone("+252612000111"))
        // In text-input mode the date is typed as MMDDYYYY digits, so 01151990 becomes 1990-01-15.
        screen.tap("Select date of birth").tap("Switch to text input mode").type("Date", "01151990").tap("OK")
            .waitFor("1990-01-15")
        screen.fillKyc().tap("Continue").waitFor("Document Capture")
        // Choices are stored as lower-case codes: Female becomes female and Self-Employed becomes
        // self_employed. The guarantor phones gain the +252 code.
        val customer = customerWithPhone("+252612000111")!!
        assertEquals(listOf("A1234567", "1990-01-15", "female", "self_employed", "married"),
            listOf(customer.idNumber, customer.dateOfBirth, customer.gender, customer.employmentStatus, customer.maritalStatus))
        assertEquals(listOf("Hawa", "Other", "Neighbour", "+252612000222"),
            listOf(customer.guarantor1FirstName, customer.guarantor1Relationship, customer.guarantor1RelationshipOther, customer.guarantor1Phone))
        assertEquals(listOf("Omar", "Sibling", "+252612000333"),
            listOf(customer.guarantor2FirstName, customer.guarantor2Relationship, customer.guarantor2Phone))
    }

    @Test
    fun anExistingCustomerIsFoundAndUpdatedInsteadOfCreated() {
        // This ID matches a customer the stub already holds, so the wizard loads her record
        // instead of pre-checking a new one.
        val screen = wizard().check("1988041208", "Amina", "Hassan", "615550101")
            .waitFor("✓ Existing Customer Found").waitFor("ID: 1988041208")
        // Her stored details fill the form; only the guarantors' gaps are left.
        screen.chooseDevice().waitFor("Maka Al Mukarama Road").tap("Continue").waitFor("Please select a relationship for Guarantor 1.")
        // Guarantor 1's name was already stored, so only its relationship is missing. Guarantor
        // 2's names are filled here.
        screen.pick("Select relationship", "Parent").type("Guarantor 2 First Name", "Omar").type("Guarantor 2 Last Name", "Farah")
            .tap("Continue").waitFor("Document Capture")
        val customer = customerWithPhone("+252615550101")!!
        assertEquals(listOf("Parent", "Omar", "Farah"),
            listOf(customer.guarantor1Relationship, customer.guarantor2FirstName, customer.guarantor2LastName))
        // Searching by the ID must return exactly one record. That proves the KYC step updated her
        // record rather than creating a second one.
        val sameId = runBlocking {
            appGraph().orbitApiServiceProvider.get().searchCustomers(CustomerSearchRequest(idNumber = "1988041208")).items
        }
        assertEquals(1, sameId.size)
    }

    @Test
    fun fourPhotosAreTakenWithTheCamera() {
        val screen = newCustomer().chooseDevice().fillKyc().tap("Continue").waitFor("Document Capture")
        assertFalse(screen.enabled("Continue")) // the three required photos are missing
        screen.takePhotos()
        // All four slots show "Captured", the optional selfie with the agent included.
        assertEquals(4, screen.allTexts().count { it == "Captured" })
        screen.tap("Continue").waitFor("Contract & Signature")
    }

    @Test
    fun theContractIsSigned() {
        val screen = newCustomer().chooseDevice().fillKyc().tap("Continue").waitFor("Document Capture")
            .takePhotos().tap("Continue").waitFor("The customer pays the deposit now")
        // The photos step's Continue has led here. This step cannot be left until the pad has a
        // signature.
        assertFalse(screen.enabled("Continue")) // not signed yet
        screen.draw("Signature pad").waitFor("✓ Signed").tap("Continue").waitFor("Device Verification")
    }

    @Test
    fun anImeiIsTypedAndVerifiedAgainstTheStock() {
        // The dashes are not counted, so "3546-7311-1001-01" has 14 digits and the counter reads
        // 14/15.
        val screen = signed().type("IMEI (15 digits)", "3546-7311-1001-01").waitFor("IMEI must be exactly 15 digits (14/15)")
        assertFalse(screen.enabled("Verify IMEI"))
        screen.verify("354673111099999").waitFor("IMEI not found in system")
        // The 15-digit IMEI passes the length rule. The stock lookup alone rejects it.
        assertFalse(screen.has("IMEI must be exactly")) // fifteen digits are the right length
        assertFalse(screen.enabled("Continue"))
        screen.tap("Clear / Re-scan")
        // Clear / Re-scan wipes both the lookup result and the digit counter.
        assertFalse(screen.has("IMEI not found") || screen.has("/15"))
        screen.verify("354673111001018").waitFor("✓ Device Verified").waitFor("Product: Samsung Galaxy A15")
            .tap("Continue").waitFor("Step 7 of 10")
    }

    @Test
    fun theApplicationIsSubmittedWithThePhotosAndTheSignatureUploaded() {
        val screen = submitted()
        // The application ID is taken as the third space-separated word of the line ending in "
        // submitted".
        val appId = screen.allTexts().first { it.endsWith(" submitted") }.split(" ")[2]
        val app = runBlocking { appGraph().orbitApiServiceProvider.get().getApplication(appId).application }
        assertEquals("submitted", app.status)
        val customerId = customerWithPhone("+252612000111")!!.id
        // The stub's document records for this customer, reduced to type, declared type, status
        // and the type actually uploaded. The expected order is the four JPEG photos, then the PNG
        // signature.
        val uploads = stubTable("documents").filter { it.getString("customer_id") == customerId }
            .map { listOf(it.getString("document_type"), it.getString("content_type"), it.getString("status"), it.getString("uploaded_content_type")) }
        assertEquals(
            listOf("id_front", "id_back", "selfie", "other").map { listOf(it, "image/jpeg", "uploaded", "image/jpeg") } +
                listOf(listOf("contract_signature", "image/png", "uploaded", "image/png")),
            uploads
        )
    }

    @Test
    fun theDepositFailsOnOneNumberThenIsConfirmedByThePaymentPush() {
        val screen = submitted().tap("Continue").waitFor("Amount due: 40.00")
        // The stub answers this number's payment with an insufficient-balance failure. The test
        // finds it by polling.
        screen.type("Mobile Money Number", "612000000").tap("Collect Deposit").waitFor("Waiting for the customer to confirm")
            .pollUntil("The payer's mobile money balance is insufficient.")
        screen.type("Mobile Money Number", "612000444").tap("Collect Deposit").waitFor("Waiting for the customer to confirm")
        val intent = pendingPaymentFrom("+252612000444").getString("id")
        // The test waits until the stub has marked the intent completed before pushing. Otherwise
        // the app's fetch after the push could still see it pending.
        waitUntil { pendingPaymentFrom("+252612000444").getString("status") == "completed" }
        // This message has the same shape the app receives as a push about a payment intent.
        push("type" to "payment_update", "intent_id" to intent, "status" to "completed")
        screen.waitFor("Deposit request accepted").tap("Continue").waitFor("Account Activation")
    }

    @Test
    fun aPaymentLeftPendingIsStillProcessingUntilCheckStatusFindsItPaid() {
        val screen = submitted().tap("Continue").type("Mobile Money Number", "612000999").tap("Collect Deposit")
            .waitFor("Waiting for the customer to confirm")
        // Seventy-five 5 s rounds give 375 s of looper time with no answer. That is long enough
        // for polling to give way to the still-processing message.
        repeat(75) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
        screen.waitFor("Your payment is being processed")
        // The stub's complete action settles the intent. Only the agent's Check Status then picks
        // it up.
        assertEquals(200, stubPayment(pendingPaymentFrom("+252612000999").getString("id"), "complete"))
        screen.tap("Check Status").waitFor("Deposit request accepted")
    }

    @Test
    fun theCustomerIsActivatedWithAFourDigitPin() {
        // The PIN field must hold four digits. "12a4" keeps Activate Account disabled.
        val screen = deposited().type("Temporary PIN", "12a4")
        assertFalse(screen.enabled("Activate Account"))
        screen.type("Temporary PIN", "4821").tap("Activate Account").waitFor("Step 10 of 10")
        // Activation shows up in the backend as the customer's status turning active.
        assertEquals("active", customerWithPhone("+252612000111")!!.status)
    }

    @Test
    fun theSummaryShowsTheSaleAndClosesHome() {
        val screen = deposited().tap("Skip to Summary").waitFor("Summary")
        // The summary lists the customer's name and full phone, the device model and the verified
        // IMEI.
        assertTrue(listOf("Faduma Ali", "+252612000111", "Galaxy A15", "354673111001018").all { screen.has(it) })
        screen.tap("Close & Return Home").waitFor("Quick Actions")
    }

    @Test
    fun aDraftLeftAtStep3ReopensThereFromTheApplicationsList() {
        val screen = signedIn()
        // The draft is stored as having completed step 2, so the Applications list reopens it at
        // step 3 with its customer's details.
        runBlocking { appGraph().orbitApiServiceProvider.get().updateApplication("app-mohamed", ApplicationUpdateRequest(2)) }
        screen.tap("Applications").tap("Mohamed Warsame").waitFor("Step 3 of 10").waitFor("KYC Details").waitFor("Warsame")
    }

    @Test
    fun aDraftFoundByTheCreditCheckIsResumedFromItsCard() {
        // The credit check finds this customer with a pending draft. The resume card takes it to
        // the stored step, 5.
        wizard().check("1992110305", "Mohamed", "Warsame", "617770202").waitFor("Resume Onboarding")
            .tap("Resume Application").waitFor("Step 5 of 10").waitFor("Contract & Signature")
    }
}
