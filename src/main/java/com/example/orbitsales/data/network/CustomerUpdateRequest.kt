package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело запроса на обновление клиента. Все поля необязательны;
 * `null` поля по умолчанию не кодируются.
 */
@Serializable
data class CustomerUpdateRequest(
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    val phone: String? = null,
    @SerialName("date_of_birth") val dateOfBirth: String? = null,
    val region: String? = null,
    val neighbourhood: String? = null,
    val street: String? = null,

    @SerialName("guarantor1_first_name") val guarantor1FirstName: String? = null,
    @SerialName("guarantor1_last_name") val guarantor1LastName: String? = null,
    @SerialName("guarantor1_relationship") val guarantor1Relationship: String? = null,
    @SerialName("guarantor1_relationship_other") val guarantor1RelationshipOther: String? = null,
    @SerialName("guarantor1_region") val guarantor1Region: String? = null,
    @SerialName("guarantor1_neighbourhood") val guarantor1Neighbourhood: String? = null,
    @SerialName("guarantor1_street") val guarantor1Street: String? = null,
    @SerialName("guarantor1_phone") val guarantor1Phone: String? = null,

    @SerialName("guarantor2_first_name") val guarantor2FirstName: String? = null,
    @SerialName("guarantor2_last_name") val guarantor2LastName: String? = null,
    @SerialName("guarantor2_relationship") val guarantor2Relationship: String? = null,
    @SerialName("guarantor2_relationship_other") val guarantor2RelationshipOther: String? = null,
    @SerialName("guarantor2_region") val guarantor2Region: String? = null,
    @SerialName("guarantor2_neighbourhood") val guarantor2Neighbourhood: String? = null,
    @SerialName("guarantor2_street") val guarantor2Street: String? = null,
    @SerialName("guarantor2_phone") val guarantor2Phone: String? = null,

    @SerialName("credit_score") val creditScore: Int? = null,
    @SerialName("credit_decision") val creditDecision: String? = null,

    val gender: String? = null,
    @SerialName("monthly_household_income") val monthlyHouseholdIncome: Double? = null,
    @SerialName("employment_status") val employmentStatus: String? = null,
    @SerialName("marital_status") val maritalStatus: String? = null,
)
