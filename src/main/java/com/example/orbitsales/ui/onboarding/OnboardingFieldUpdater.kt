/*
 * Writes one incoming value into a single OnboardingViewModel field, chosen by the index fixed at
 * construction, so it can be passed wherever a (Any?) -> Unit callback is expected. Each call
 * casts the value to the type its field needs: indexes 6 to 9 need a Uri and every other index
 * needs a String. A value of the wrong type, or null, throws ClassCastException.
 */
package com.example.orbitsales.ui.onboarding

import android.net.Uri

class OnboardingFieldUpdater(
    val viewModel: OnboardingViewModel,
    private val index: Int
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val code = value as String
                viewModel.kycPhoneCode.value = code
            }
            1 -> {
                val phone = value as String
                viewModel.kycPhone.value = phone
            }
            2 -> {
                val altCode = value as String
                viewModel.kycAltPhoneCode.value = altCode
            }
            3 -> {
                val altPhone = value as String
                viewModel.kycAltPhone.value = altPhone
            }
            4 -> {
                val status = value as String
                // Status is stored in lowercase with spaces and hyphens turned into underscores,
                // so "Self-Employed Worker" becomes "self_employed_worker".
                viewModel.kycEmploymentStatus.value = status.lowercase().replace(" ", "_").replace("-", "_")
            }
            5 -> {
                val incomeStr = value as String
                // Text with any non-digit, such as "12a", is ignored and the old income is kept.
                // An empty string passes the check because all() is true on empty, so it clears
                // the field.
                if (incomeStr.all { it.isDigit() }) {
                    viewModel.kycMonthlyHouseholdIncome.value = incomeStr
                }
            }
            6 -> {
                val uri = value as Uri
                viewModel.photoIdFront.value = uri
            }
            7 -> {
                val uri = value as Uri
                viewModel.photoIdBack.value = uri
            }
            8 -> {
                val uri = value as Uri
                viewModel.photoCustomer.value = uri
            }
            9 -> {
                val uri = value as Uri
                viewModel.photoSelfie.value = uri
            }
            10 -> {
                val code = value as String
                viewModel.mpesaNumberCode.value = code
            }
            else -> {
                // Every index other than 0 to 10, including negative ones, writes the M-Pesa
                // number.
                val number = value as String
                viewModel.mpesaNumber.value = number
            }
        }
    }
}
