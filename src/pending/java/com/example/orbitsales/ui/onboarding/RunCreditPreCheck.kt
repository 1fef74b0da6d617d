/*
 * Runs a credit pre-check for onboarding on the view model's coroutine scope and publishes a
 * loading flag and a result into the model's state. The phone number is cut to digits and combined
 * with the KYC country code, or "+252" when that is blank, through formatPhone. It is then sent
 * with the ID number to the repository. Failures are not rethrown; they become a built-in response
 * instead.
 */
package com.example.orbitsales.ui.onboarding

import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.network.CreditPreCheckResponse
import kotlin.text.Regex
import kotlinx.coroutines.launch
import retrofit2.HttpException

internal class RunCreditPreCheck(
    private val model: OnboardingViewModel,
    private val phone: String,
    private val idNumber: String
) : () -> Unit {

    /**
     * invoke returns at once while the launched coroutine keeps working, so callers must watch the
     * state rather than wait.
     */
    override fun invoke() {
        model.viewModelScope.launch {
            model._preCheckLoading.value = true
            try {
                val fullPhone = model.formatPhone(
                    model.kycPhoneCode.value.ifBlank { "+252" },
                    phone.replace(Regex("[^0-9]"), "")
                )
                val response = model.repository.creditPreCheck(
                    fullPhone,
                    idNumber
                )
                model._preCheckResult.value = response
            } catch (e: HttpException) {
                when {
                    // Status 500 or higher gives "error"; any other HTTP status, such as 404,
                    // gives "not_configured".
                    e.code() >= 500 -> {
                        // Server error
                        model._preCheckResult.value = CreditPreCheckResponse(
                            status = "error",
                            message = "Credit score service is currently unavailable (HTTP ${e.code()}). The application will proceed to manual review."
                        )
                    }
                    else -> {
                        // Any other status — not configured
                        model._preCheckResult.value = CreditPreCheckResponse(
                            status = "not_configured",
                            message = "Credit scoring is not available. The application will proceed to manual review."
                        )
                    }
                }
            } catch (e: Exception) {
                model._preCheckResult.value = CreditPreCheckResponse(
                    status = "not_configured",
                    message = "Credit scoring is not available. The application will proceed to manual review."
                )
            } finally {
                // This runs on success and on every caught failure, so the loading flag is always
                // cleared.
                model._preCheckLoading.value = false
            }
        }
    }
}
