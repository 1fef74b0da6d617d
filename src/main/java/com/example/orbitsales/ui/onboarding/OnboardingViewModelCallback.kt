/*
 * Routes one-argument callbacks from the onboarding screens to OnboardingViewModel, choosing the
 * behaviour by a caseIndex fixed at construction. Case 0 treats the input as a LazyListScope and
 * adds the document-capture rows. Every other case casts the input to String and writes it into
 * one view-model state field, a few of them checking or normalising it first. Because the input is
 * typed Any?, a null input or a caseIndex paired with the wrong input type throws at the cast.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyListScope

/**
 * One instance serves exactly one case, since caseIndex never changes after construction.
 */
class OnboardingViewModelCallback(
    private val viewModel: OnboardingViewModel,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {

        when (caseIndex) {
            0 -> {
                run {
                    // Photo section order: header, front and back of the ID, customer photo,
                    // selfie, then a footnote. Each photo row is given the viewModel.
                    val scope = input as LazyListScope
                    scope.item(content = documentCaptureHeader)
                    scope.item(content = itemContent(1740122622, idFrontPhotoItem(viewModel), true))
                    scope.item(content = itemContent(1055892317, idBackPhotoItem(viewModel), true))
                    scope.item(content = itemContent(371662012, customerPhotoItem(viewModel), true))
                    scope.item(content = itemContent(-312568293, selfiePhotoItem(viewModel), true))
                    scope.item(content = documentCaptureFootnote)
                }
            }
            1 -> {
                run {
                    val value = input as String
                    // At most four digits are accepted, so "123" and "0042" are stored. Inputs
                    // such as "12345" or "12a" are ignored, and tempPin keeps its earlier value.
                    // An empty input passes both checks and is stored.
                    if (value.length <= 4 && value.all { c -> c.isDigit() }) {
                        viewModel.tempPin.value = value
                    }
                }
            }
            2 -> {
                run {
                    val value = input as String
                    // The scanned value is stored as given before verifyImei runs, so the field
                    // holds it whatever the verification decides.
                    viewModel.scannedImei.value = value
                    viewModel.verifyImei(value)
                }
            }
            3 -> {
                run {
                    // When more than 15 digits remain, take keeps the first 15 and drops the extra
                    // ones. For example, 1234567890123456 becomes 123456789012345.
                    val value = input as String
                    // Keep digits only, limited to the 15 characters of an IMEI
                    viewModel.scannedImei.value = value.filter { it.isDigit() }.take(15)
                    // Typed edits call resetImeiState rather than verifyImei, so changing the text
                    // by hand does not start a verification on its own, unlike case 2.
                    viewModel.resetImeiState()
                }
            }
            4 -> {
                run {
                    val value = input as String
                    // Stored lowercased, e.g. "Married" becomes "married", so the stored value
                    // does not depend on the capitalisation of the label.
                    viewModel.kycMaritalStatus.value = value.lowercase()
                }
            }
            5 -> {
                run {
                    val value = input as String
                    // Cases 5 to 28, apart from the else branch, store the string unchanged. The
                    // case numbers are not grouped by person: the customer's first and last names
                    // sit at 14 and 27, among the guarantor cases.
                    viewModel.kycRegion.value = value
                }
            }
            6 -> {
                run {
                    val value = input as String
                    viewModel.kycNeighbourhood.value = value
                }
            }
            7 -> {
                run {
                    val value = input as String
                    viewModel.kycStreet.value = value
                }
            }
            8 -> {
                run {
                    val value = input as String
                    // Cases 8 to 17 (except 14) fill guarantor 1, and cases 18 to 26 fill
                    // guarantor 2. Both follow the same field order: first name, last name,
                    // relationship, its "other" text, region, neighbourhood, street, phone code,
                    // phone.
                    viewModel.kycGuarantor1FirstName.value = value
                }
            }
            9 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1LastName.value = value
                }
            }
            10 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1Relationship.value = value
                }
            }
            11 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1RelationshipOther.value = value
                }
            }
            12 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1Region.value = value
                }
            }
            13 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1Neighbourhood.value = value
                }
            }
            14 -> {
                run {
                    val value = input as String
                    viewModel.kycFirstName.value = value
                }
            }
            15 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1Street.value = value
                }
            }
            16 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1PhoneCode.value = value
                }
            }
            17 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor1Phone.value = value
                }
            }
            18 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2FirstName.value = value
                }
            }
            19 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2LastName.value = value
                }
            }
            20 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2Relationship.value = value
                }
            }
            21 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2RelationshipOther.value = value
                }
            }
            22 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2Region.value = value
                }
            }
            23 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2Neighbourhood.value = value
                }
            }
            24 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2Street.value = value
                }
            }
            25 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2PhoneCode.value = value
                }
            }
            26 -> {
                run {
                    val value = input as String
                    viewModel.kycGuarantor2Phone.value = value
                }
            }
            27 -> {
                run {
                    val value = input as String
                    viewModel.kycLastName.value = value
                }
            }
            28 -> {
                run {
                    val value = input as String
                    // No date format check happens here; the text is stored as typed.
                    viewModel.kycDob.value = value
                }
            }
            else -> {
                // Every caseIndex not listed above, including negative values and values above 28,
                // lands here as gender and is lowercased like case 4.
                run {
                    val value = input as String
                    viewModel.kycGender.value = value.lowercase()
                }
            }
        }
    }
}
