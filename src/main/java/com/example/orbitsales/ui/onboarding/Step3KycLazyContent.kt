/*
 * Supplies the KYC step's rows to a lazy list by acting as the content lambda for a LazyListScope,
 * adding one item per call in display order. The rows fall into personal details, then employment,
 * address and two guarantor blocks, and each of those four blocks opens with a spacer and a
 * header. Each field row gets its MutableState holder, and all but the error row also get the
 * shared view model. The only branching is on the two relationship values, which add a free-text
 * row when set to "Other".
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Every value except currency arrives as a MutableState, and kycError, kycEmploymentStatus and
 * kycMaritalStatus allow null, while currency is a plain String fixed for the life of the
 * instance.
 */
class Step3KycLazyContent(
    val kycError: MutableState<String?>,
    val firstName: MutableState<String>,
    val viewModel: OnboardingViewModel,
    val lastName: MutableState<String>,
    val dob: MutableState<String>,
    val kycGender: MutableState<String>,
    val phoneCode: MutableState<String>,
    val phone: MutableState<String>,
    val altPhoneCode: MutableState<String>,
    val altPhone: MutableState<String>,
    val kycEmploymentStatus: MutableState<String?>,
    val currency: String,
    val kycMonthlyHouseholdIncome: MutableState<String>,
    val kycMaritalStatus: MutableState<String?>,
    val region: MutableState<String>,
    val neighbourhood: MutableState<String>,
    val street: MutableState<String>,
    val guarantor1FirstName: MutableState<String>,
    val guarantor1LastName: MutableState<String>,
    val guarantor1Relationship: MutableState<String>,
    val guarantor1RelationshipOther: MutableState<String>,
    val guarantor1Region: MutableState<String>,
    val guarantor1Neighbourhood: MutableState<String>,
    val guarantor1Street: MutableState<String>,
    val guarantor1PhoneCode: MutableState<String>,
    val guarantor1Phone: MutableState<String>,
    val guarantor2FirstName: MutableState<String>,
    val guarantor2LastName: MutableState<String>,
    val guarantor2Relationship: MutableState<String>,
    val guarantor2RelationshipOther: MutableState<String>,
    val guarantor2Region: MutableState<String>,
    val guarantor2Neighbourhood: MutableState<String>,
    val guarantor2Street: MutableState<String>,
    val guarantor2PhoneCode: MutableState<String>,
    val guarantor2Phone: MutableState<String>,
) : Function1<LazyListScope, Unit> {
    // With both relationships other than "Other" this adds 35 items, and each "Other" adds one
    // more, up to 37; the items get no keys, so they are placed by index.
    override fun invoke(scope: LazyListScope) {
        // The error row comes first, so it sits at index 0 above every field.
        scope.item { KycErrorItem(kycError) }
        scope.item { FirstNameField(firstName, viewModel) }
        scope.item { LastNameField(lastName, viewModel) }
        scope.item { DobField(dob, viewModel) }
        scope.item { KycGenderField(kycGender, viewModel) }
        // Phone rows take the dialling-code state first and the number state last, with the view
        // model between them; the two alternate and guarantor phone rows follow the same argument
        // order.
        scope.item { PhoneField(phoneCode, viewModel, phone) }
        scope.item { AltPhoneField(altPhoneCode, viewModel, altPhone) }
        scope.item { EmploymentSectionSpacer() }
        scope.item { EmploymentSectionHeader() }
        scope.item { KycEmploymentStatusField(kycEmploymentStatus, viewModel) }
        // The household income row is the only row that also gets the fixed currency string
        // alongside its state.
        scope.item { KycMonthlyHouseholdIncomeField(currency, kycMonthlyHouseholdIncome, viewModel) }
        scope.item { KycMaritalStatusField(kycMaritalStatus, viewModel) }
        scope.item { AddressSectionSpacer() }
        scope.item { AddressSectionHeader() }
        scope.item { RegionField(region, viewModel) }
        scope.item { NeighbourhoodField(neighbourhood, viewModel) }
        scope.item { StreetField(street, viewModel) }
        scope.item { Guarantor1SectionSpacer() }
        scope.item { Guarantor1SectionHeader() }
        scope.item { Guarantor1FirstNameField(guarantor1FirstName, viewModel) }
        scope.item { Guarantor1LastNameField(guarantor1LastName, viewModel) }
        scope.item { Guarantor1RelationshipField(guarantor1Relationship, viewModel) }
        // The value is read when the list content is built and compared exactly, so "other" or
        // "Other " adds no row; when it matches, every later guarantor 1 and guarantor 2 row moves
        // down one index.
        if (guarantor1Relationship.value == "Other") {
            scope.item { Guarantor1RelationshipOtherField(guarantor1RelationshipOther, viewModel) }
        }
        scope.item { Guarantor1RegionField(guarantor1Region, viewModel) }
        scope.item { Guarantor1NeighbourhoodField(guarantor1Neighbourhood, viewModel) }
        scope.item { Guarantor1StreetField(guarantor1Street, viewModel) }
        scope.item { Guarantor1PhoneField(guarantor1PhoneCode, viewModel, guarantor1Phone) }
        scope.item { Guarantor2SectionSpacer() }
        scope.item { Guarantor2SectionHeader() }
        scope.item { Guarantor2FirstNameField(guarantor2FirstName, viewModel) }
        scope.item { Guarantor2LastNameField(guarantor2LastName, viewModel) }
        scope.item { Guarantor2RelationshipField(guarantor2Relationship, viewModel) }
        // This is the same check for guarantor 2; it is independent of the guarantor 1 check, so
        // either, both or neither extra row may appear.
        if (guarantor2Relationship.value == "Other") {
            scope.item { Guarantor2RelationshipOtherField(guarantor2RelationshipOther, viewModel) }
        }
        scope.item { Guarantor2RegionField(guarantor2Region, viewModel) }
        scope.item { Guarantor2NeighbourhoodField(guarantor2Neighbourhood, viewModel) }
        scope.item { Guarantor2StreetField(guarantor2Street, viewModel) }
        scope.item { Guarantor2PhoneField(guarantor2PhoneCode, viewModel, guarantor2Phone) }
    }
}
