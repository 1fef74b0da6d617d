/*
 * Decodes a tenant's app settings from JSON via kotlinx.serialization, mapping snake_case keys to
 * support contacts, texts and payment flags.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON with missing keys still decodes: the texts become null,
 * and payments use the stub provider with in-app payments on and no confirmed downpayment
 * required.
 */
@Serializable
data class TenantAppConfigResponse(
    @SerialName("support_phone") val supportPhone: String? = null,
    @SerialName("support_whatsapp") val supportWhatsapp: String? = null,
    @SerialName("support_email") val supportEmail: String? = null,
    @SerialName("welcome_message") val welcomeMessage: String? = null,
    @SerialName("contract_terms") val contractTerms: String? = null,
    @SerialName("payment_provider") val paymentProvider: String = "stub",
    @SerialName("payment_method_label") val paymentMethodLabel: String = "Mobile Money",
    @SerialName("in_app_payments_enabled") val inAppPaymentsEnabled: Boolean = true,
    @SerialName("require_confirmed_downpayment_before_contract") val requireConfirmedDownpaymentBeforeContract: Boolean = false
)
