package com.example.orbitsales.ui.onboarding

import kotlinx.serialization.Serializable

/**
 * The wizard's fields as one JSON snapshot in SavedStateHandle. Every field has a default, so a
 * snapshot from an older layout still decodes.
 */
@Serializable
data class WizardSavedState(
    val currentStep: Int = 1,
    val createdCustomerId: String? = null,
    val createdApplicationId: String? = null,
    val kycFirstName: String = "",
    val kycLastName: String = "",
    val kycDob: String = "",
    val kycPhoneCode: String = "+252",
    val kycPhone: String = "",
    val kycAltPhoneCode: String = "+252",
    val kycAltPhone: String = "",
    val kycRegion: String = "",
    val kycNeighbourhood: String = "",
    val kycStreet: String = "",
    val kycGender: String = "",
    val kycMonthlyHouseholdIncome: String = "",
    val kycEmploymentStatus: String = "",
    val kycMaritalStatus: String = "",
    val kycGuarantor1FirstName: String = "",
    val kycGuarantor1LastName: String = "",
    val kycGuarantor1Relationship: String = "",
    val kycGuarantor1RelationshipOther: String = "",
    val kycGuarantor1Region: String = "",
    val kycGuarantor1Neighbourhood: String = "",
    val kycGuarantor1Street: String = "",
    val kycGuarantor1PhoneCode: String = "+252",
    val kycGuarantor1Phone: String = "",
    val kycGuarantor2FirstName: String = "",
    val kycGuarantor2LastName: String = "",
    val kycGuarantor2Relationship: String = "",
    val kycGuarantor2RelationshipOther: String = "",
    val kycGuarantor2Region: String = "",
    val kycGuarantor2Neighbourhood: String = "",
    val kycGuarantor2Street: String = "",
    val kycGuarantor2PhoneCode: String = "+252",
    val kycGuarantor2Phone: String = "",
    val photoIdFrontUri: String? = null,
    val photoIdBackUri: String? = null,
    val photoCustomerUri: String? = null,
    val photoSelfieUri: String? = null,
    val isSigned: Boolean = false,
    val scannedImei: String = "",
    val mpesaNumber: String = "",
)
