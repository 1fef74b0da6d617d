package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.Screen
import com.example.orbitsales.appGraph
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.data.network.CustomerSearchRequest
import com.example.orbitsales.startStubBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The onboarding wizard's steps 1 to 5 as an agent goes through them: New Sale on the dashboard,
 * Installment Plan, then the steps, against the backend stand-in. The screen is tall enough for
 * the whole KYC form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h5000dp")
class OnboardingJobTest {
    private val server = startStubBackend()

    @After
    fun tearDown() = server.stop(0)

    private fun signedIn() = Screen().type("Phone Number", "0612345678").type("Enter password", "Agent@1234")
        .tap("Sign In").waitFor("Quick Actions")

    /** New Sale; the sale type is asked for once the tenant's flags have come in. */
    private fun wizard() = signedIn().tap("New Sale").apply {
        if (has("Select Sale Type")) tap("Installment Plan")
    }.waitFor("Credit Scoring")

    private fun Screen.check(idNumber: String, first: String, last: String, phone: String) =
        type("e.g. S12345678", idNumber).type("e.g. Jane", first).type("e.g. Doe", last).type("Phone Number", phone)
            .tap("Run Credit Check")

    /** A new customer, checked and pre-qualified (the ID ends in 7). */
    private fun newCustomer() = wizard().check("A1234567", "Faduma", "Ali", "612000111")
        .waitFor("New Customer").waitFor("✓ Pre-Qualified")

    private fun Screen.chooseDevice() = tap("Continue").waitFor("Device Selection")
        .tap("USD 189.00").tap("Deposit: USD 40.00").tap("Continue").waitFor("KYC Details")

    private fun Screen.pick(field: String, option: String) = tap(field).tap(option)

    private fun Screen.fillKyc() = pick("Select gender", "Female").pick("Select employment status", "Self-Employed")
        .type("e.g. 500", "800").pick("Select marital status", "Married")
        .type("Guarantor 1 First Name", "Hawa").type("Guarantor 1 Last Name", "Noor")
        .pick("Select relationship", "Other").type("e.g. Business Partner", "Neighbour")
        .type("Guarantor 1 Phone Number", "612000222")
        .type("Guarantor 2 First Name", "Omar").type("Guarantor 2 Last Name", "Farah")
        .pick("Select relationship", "Sibling").type("Guarantor 2 Phone Number", "612000333")

    private fun Screen.takePhotos() = tap("ID Front *").allow().answerCamera()
        .tap("ID Back *").answerCamera().tap("Customer Photo *").answerCamera().tap("Selfie with Agent").answerCamera()

    private fun customerWithPhone(phone: String): CustomerResponse? = runBlocking {
        appGraph().orbitApiServiceProvider.get().searchCustomers(CustomerSearchRequest(phone = phone)).items.firstOrNull()
    }

    @Test
    fun aNewCustomerIsCheckedAndPreQualified() {
        val screen = newCustomer().waitFor("Credit Score: 762 • Tier A")
        screen.tap("Continue").waitFor("Device Selection")
    }

    @Test
    fun leavingAsksFirstAndCancelReturnsToTheDashboard() {
        val screen = wizard().back().waitFor("Cancel Application?")
        screen.tap("Keep Editing").waitFor("Credit Scoring")
        assertFalse(screen.has("Cancel Application?"))
        screen.back().tap("Cancel").waitFor("Quick Actions")
    }

    @Test
    fun aDeviceAndPlanAreChosen() {
        val screen = newCustomer().tap("Continue").waitFor("Galaxy A15").tap("USD 189.00").waitFor("Deposit: USD 30.00")
        assertFalse(screen.enabled("Continue")) // no plan chosen yet
        screen.tap("Deposit: USD 40.00").tap("Continue").waitFor("KYC Details").waitFor("Step 3 of 10")
    }

    @Test
    fun kycRefusesAMissingFieldThenCreatesTheCustomerWithBothGuarantors() {
        val screen = newCustomer().chooseDevice()
        screen.tap("Continue").waitFor("Please select the customer's gender.")
        assertEquals(null, customerWithPhone("+252612000111"))
        screen.tap("Select date of birth").tap("Switch to text input mode").type("Date", "01151990").tap("OK")
            .waitFor("1990-01-15")
        screen.fillKyc().tap("Continue").waitFor("Document Capture")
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
        val screen = wizard().check("1988041208", "Amina", "Hassan", "615550101")
            .waitFor("✓ Existing Customer Found").waitFor("ID: 1988041208")
        // Her stored details fill the form; only the guarantors' gaps are left.
        screen.chooseDevice().waitFor("Maka Al Mukarama Road").tap("Continue").waitFor("Please select a relationship for Guarantor 1.")
        screen.pick("Select relationship", "Parent").type("Guarantor 2 First Name", "Omar").type("Guarantor 2 Last Name", "Farah")
            .tap("Continue").waitFor("Document Capture")
        val customer = customerWithPhone("+252615550101")!!
        assertEquals(listOf("Parent", "Omar", "Farah"),
            listOf(customer.guarantor1Relationship, customer.guarantor2FirstName, customer.guarantor2LastName))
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
        assertEquals(4, screen.allTexts().count { it == "Captured" })
        screen.tap("Continue").waitFor("Contract & Signature")
    }

    @Test
    fun theContractIsSigned() {
        val screen = newCustomer().chooseDevice().fillKyc().tap("Continue").waitFor("Document Capture")
            .takePhotos().tap("Continue").waitFor("The customer pays the deposit now")
        assertFalse(screen.enabled("Continue")) // not signed yet
        screen.draw("Signature pad").waitFor("✓ Signed").tap("Continue").waitFor("Device Verification")
    }

    @Test
    fun aDraftOpenedFromTheApplicationsListResumesAfterItsLastStep() {
        val screen = signedIn().tap("Applications").tap("Mohamed Warsame")
        screen.waitFor("Step 5 of 10").waitFor("Contract & Signature").waitFor("Spark 20")
        screen.tap("Back").waitFor("Step 4 of 10").tap("Back").waitFor("KYC Details").waitFor("Mohamed")
    }
}
