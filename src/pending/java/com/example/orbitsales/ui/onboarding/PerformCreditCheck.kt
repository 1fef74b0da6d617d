/*
 * Runs the onboarding credit check. It searches for customers by national ID and by normalized
 * phone, and it rejects a phone that belongs to someone else. For an existing customer it offers
 * resume when applications are pending and fills every KYC field from the stored record. For a new
 * customer it seeds only name and phone from the input. Progress is published through
 * _creditState, starting at Checking, and the pre-check runs last.
 */
package com.example.orbitsales.ui.onboarding

import com.example.orbitsales.data.network.CustomerSearchRequest

suspend fun com.example.orbitsales.ui.onboarding.OnboardingViewModel.performCreditCheck(
    nationalId: String,
    customerPhoneCode: String,
    customerPhone: String,
    fullName: String
) {
    _creditState.value = CreditCheckState.Checking
    // The previous pre-check result is cleared here so that it cannot sit beside the new check.
    _preCheckResult.value = null

    try {
        val nationalIdSearch = repository.api.searchCustomers(
            CustomerSearchRequest(nationalId = nationalId)
        )

        // A blank code defaults to +252 and the number keeps only digits, so a blank code with "61
        // 234-567" passes "+252" and "61234567" to formatPhone.
        val normalizedCustomerPhone = formatPhone(
            customerPhoneCode.ifBlank { "+252" },
            customerPhone.replace(Regex("[^0-9]"), "")
        )
        val customerPhoneSearch = repository.api.searchCustomers(
            CustomerSearchRequest(phone = normalizedCustomerPhone)
        )

        val existingCustomer = nationalIdSearch.items.firstOrNull()
        val phoneOwner = customerPhoneSearch.items.firstOrNull()
        // Reject a phone number that already belongs to a different customer.
        if (phoneOwner != null && phoneOwner.id != existingCustomer?.id) {
            // This is reached when the phone has an owner and no customer matches the national ID
            // (the id is compared with null), or when a different customer matches.
            _creditState.value = CreditCheckState.Error(
                "This phone number is already registered to another customer."
            )
            return
        }

        if (existingCustomer != null) {
            // A failed resume lookup is not fatal, and the customer is still reported as found.
            val resumeState = try {
                val state = repository.api.getResumeState(existingCustomer.id)
                if (state.pendingApplications.isNotEmpty()) CreditCheckState.ResumeAvailable(
                    state
                ) else CreditCheckState.CustomerFound(existingCustomer)
            } catch (_: Exception) {
                CreditCheckState.CustomerFound(existingCustomer)
            }
            _creditState.value = resumeState

            // The existing id goes into createdCustomerId, and each stored field is copied into
            // its KYC input, with an empty string wherever the record has null.
            createdCustomerId = existingCustomer.id
            kycFirstName.value = existingCustomer.firstName
            kycLastName.value = existingCustomer.lastName
            // A null phone is split as an empty string, the same way the guarantor phones are
            // handled below.
            val (pCode, pNum) = splitPhone(existingCustomer.phone ?: "")
            kycPhoneCode.value = pCode; kycPhone.value = pNum
            kycDob.value = existingCustomer.dateOfBirth ?: ""
            kycRegion.value = existingCustomer.region ?: ""
            kycNeighbourhood.value = existingCustomer.neighbourhood ?: ""
            kycStreet.value = existingCustomer.street ?: ""
            kycGender.value = existingCustomer.gender ?: ""
            // "%.0f" drops the decimals with rounding, so 1250.6 becomes "1251"; the default
            // locale formats the number.
            kycMonthlyHouseholdIncome.value =
                existingCustomer.monthlyHouseholdIncome?.let { String.format("%.0f", it) } ?: ""
            kycEmploymentStatus.value = existingCustomer.employmentStatus ?: ""
            kycMaritalStatus.value = existingCustomer.maritalStatus ?: ""
            kycGuarantor1FirstName.value = existingCustomer.guarantor1FirstName ?: ""
            kycGuarantor1LastName.value = existingCustomer.guarantor1LastName ?: ""
            kycGuarantor1Relationship.value = existingCustomer.guarantor1Relationship ?: ""
            kycGuarantor1RelationshipOther.value = existingCustomer.guarantor1RelationshipOther ?: ""
            kycGuarantor1Region.value = existingCustomer.guarantor1Region ?: ""
            kycGuarantor1Neighbourhood.value = existingCustomer.guarantor1Neighbourhood ?: ""
            kycGuarantor1Street.value = existingCustomer.guarantor1Street ?: ""
            val (g1PhoneCode, g1Phone) = splitPhone(existingCustomer.guarantor1Phone ?: "")
            kycGuarantor1PhoneCode.value = g1PhoneCode
            kycGuarantor1Phone.value = g1Phone
            kycGuarantor2FirstName.value = existingCustomer.guarantor2FirstName ?: ""
            kycGuarantor2LastName.value = existingCustomer.guarantor2LastName ?: ""
            kycGuarantor2Relationship.value = existingCustomer.guarantor2Relationship ?: ""
            kycGuarantor2RelationshipOther.value = existingCustomer.guarantor2RelationshipOther ?: ""
            kycGuarantor2Region.value = existingCustomer.guarantor2Region ?: ""
            kycGuarantor2Neighbourhood.value = existingCustomer.guarantor2Neighbourhood ?: ""
            kycGuarantor2Street.value = existingCustomer.guarantor2Street ?: ""
            val (g2PhoneCode, g2Phone) = splitPhone(existingCustomer.guarantor2Phone ?: "")
            kycGuarantor2PhoneCode.value = g2PhoneCode
            kycGuarantor2Phone.value = g2Phone
        } else {
            _creditState.value = CreditCheckState.NewCustomer(nationalId, fullName, customerPhone)
            // Limit 2 puts the first word in the first name and the rest in the last name: "A B C"
            // gives "A" and "B C", and a single word leaves the last name empty.
            val parts = fullName.trim().split(" ", limit = 2)
            kycFirstName.value = parts.getOrElse(0) { "" }
            kycLastName.value = parts.getOrElse(1) { "" }
            // The raw input is split here, not the normalized phone used for the search.
            val (pCode, pNum) = splitPhone(customerPhone)
            kycPhoneCode.value = pCode; kycPhone.value = pNum
        }

        // This runs for both existing and new customers, with the raw phone input.
        runCreditPreCheck(customerPhone, nationalId)
    } catch (e: Exception) {
        // An exception from either search, from field filling or from the pre-check overwrites any
        // state set above with Error and the exception message; getResumeState failures are
        // handled earlier.
        _creditState.value = CreditCheckState.Error("Credit check failed: ${e.message}")
    }
}
