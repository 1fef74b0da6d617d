/*
 * Describes one customer record as it arrives in JSON, with nested identity, two guarantors,
 * household details, status and timestamps flattened into a single object. Snake_case keys map
 * onto camelCase properties through SerialName, and dates and timestamps stay as raw strings with
 * no parsing here.
 */
package com.example.orbitsales.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, firstName and lastName lack defaults, so kotlinx.serialization requires those three
 * keys and fails decoding when any is absent. Every other property defaults to null, so a payload
 * carrying just those three keys still decodes, with all guarantor, address and household fields
 * null. monthlyHouseholdIncome is read as a Double, so a value of 1500 becomes 1500.0.
 */
@Serializable
data class CustomerResponse(
    val id: String,
    @SerialName("tenant_id") val tenantId: String? = null,

    // Identity
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    val phone: String? = null,
    @SerialName("id_type") val idType: String? = null,
    @SerialName("id_number") val idNumber: String? = null,
    @SerialName("date_of_birth") val dateOfBirth: String? = null,
    val region: String? = null,
    val neighbourhood: String? = null,
    val street: String? = null,

    // Guarantor 1
    @SerialName("guarantor1_first_name") val guarantor1FirstName: String? = null,
    @SerialName("guarantor1_last_name") val guarantor1LastName: String? = null,
    @SerialName("guarantor1_relationship") val guarantor1Relationship: String? = null,
    @SerialName("guarantor1_relationship_other") val guarantor1RelationshipOther: String? = null,
    @SerialName("guarantor1_region") val guarantor1Region: String? = null,
    @SerialName("guarantor1_neighbourhood") val guarantor1Neighbourhood: String? = null,
    @SerialName("guarantor1_street") val guarantor1Street: String? = null,
    @SerialName("guarantor1_phone") val guarantor1Phone: String? = null,

    // Guarantor 2
    @SerialName("guarantor2_first_name") val guarantor2FirstName: String? = null,
    @SerialName("guarantor2_last_name") val guarantor2LastName: String? = null,
    @SerialName("guarantor2_relationship") val guarantor2Relationship: String? = null,
    @SerialName("guarantor2_relationship_other") val guarantor2RelationshipOther: String? = null,
    @SerialName("guarantor2_region") val guarantor2Region: String? = null,
    @SerialName("guarantor2_neighbourhood") val guarantor2Neighbourhood: String? = null,
    @SerialName("guarantor2_street") val guarantor2Street: String? = null,
    @SerialName("guarantor2_phone") val guarantor2Phone: String? = null,

    val gender: String? = null,
    @SerialName("monthly_household_income") val monthlyHouseholdIncome: Double? = null,
    @SerialName("employment_status") val employmentStatus: String? = null,
    @SerialName("marital_status") val maritalStatus: String? = null,

    val status: String? = null,

    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
)
