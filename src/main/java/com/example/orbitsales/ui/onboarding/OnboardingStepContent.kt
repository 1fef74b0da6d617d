/*
 * Fills a lazy list with the items of one of two screens: the direct-sale payment step or the step
 * 1 credit scoring form. Each public constructor packs its arguments and a mode number into the
 * same ten untyped fields, and invoke casts them back according to that mode. A fixed set of items
 * comes first. The items after them depend on the current value of a state object, so each call to
 * invoke adds the items that match the states at that moment.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.CreditPreCheckResponse

/**
 * Both public constructors write into these fields, so each cast in invoke must match the field
 * that constructor fills; for example, the payment constructor puts paymentState in stateOne and
 * navigate in callbackOrState.
 */
class OnboardingStepContent private constructor(
    private val mode: Int,
    private val stateOne: Any?,
    private val stateTwo: Any?,
    private val stateThree: Any?,
    private val textOne: Any?,
    private val textTwo: Any?,
    private val textThree: Any?,
    private val holder: Any?,
    private val stateFour: Any?,
    private val callbackOrState: Any?
) : Function1<LazyListScope, Unit> {

    // Step 1 credit scoring list content
    constructor(
        idNumber: MutableState<String>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        countryCode: MutableState<String>,
        phone: MutableState<String>,
        creditState: MutableState<CreditCheckState>,
        viewModel: OnboardingViewModel,
        preCheckLoading: MutableState<Boolean>,
        preCheckResult: MutableState<CreditPreCheckResponse?>
    ) : this(
        1,
        idNumber,
        firstName,
        lastName,
        countryCode,
        phone,
        creditState,
        viewModel,
        preCheckLoading,
        preCheckResult
    )

    // Direct sale payment step list content
    constructor(
        paymentMode: String,
        productPrice: String,
        currencyCode: String,
        orderId: String,
        paymentState: MutableState<PaymentState>,
        paymentPhoneCode: MutableState<String>,
        viewModel: DirectSaleViewModel,
        paymentPhone: MutableState<String>,
        navigate: NavActionLambda
    ) : this(
        0,
        paymentState,
        paymentPhoneCode,
        paymentPhone,
        paymentMode,
        productPrice,
        currencyCode,
        orderId,
        viewModel,
        navigate
    )

    /**
     * Mode 0 comes only from the payment constructor; any other mode, which here can only be 1, is
     * read as the credit scoring layout.
     */
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                // Payment fields are not in constructor order: the four strings sit in textOne,
                // textTwo, textThree and holder, the states sit in stateOne to stateThree, and the
                // view model is in stateFour.
                val paymentMode = textOne as String
                val productPrice = textTwo as String
                val currencyCode = textThree as String
                val orderId = holder as String
                val paymentState = stateOne as MutableState<PaymentState>
                val paymentPhoneCode = stateTwo as MutableState<String>
                val viewModel = stateFour as DirectSaleViewModel
                val paymentPhone = stateThree as MutableState<String>
                val navigate = callbackOrState as NavActionLambda

                scope.item {
                    DirectSalePaymentHeader(paymentMode)
                }

                scope.item {
                    DirectSalePaymentSummary(productPrice, currencyCode, orderId)
                }

                // The state is read once so the smart cast to Processing can reach its message;
                // the header and summary above are always added before these state items.
                val pState = paymentState.value
                // Idle and Failed both show the phone field and the send button, so a failed
                // payment can be sent again; Failed also adds an error item above them.
                if (pState is PaymentState.Idle || pState is PaymentState.Failed) {
                    if (paymentState.value is PaymentState.Failed) {
                        scope.item {
                            DirectSalePaymentError(paymentState)
                        }
                    }
                    scope.item {
                        DirectSalePaymentPhoneField(paymentMode, paymentPhoneCode, viewModel, paymentPhone)
                    }
                    scope.item {
                        DirectSaleSendStkPushButton(paymentPhone, viewModel)
                    }
                } else if (pState is PaymentState.Processing) {
                    scope.item {
                        DirectSalePaymentProgress(pState.message)
                    }
                } else if (pState is PaymentState.AwaitingConfirmation) {
                    scope.item {
                        DirectSalePaymentAwaiting(viewModel)
                    }
                } else if (pState is PaymentState.Success) {
                    scope.item {
                        DirectSaleCompleted(navigate, paymentState)
                    }
                }
            }
            else -> {
                // Credit fields follow constructor order, so textOne to textThree hold
                // MutableStates here rather than strings.
                val idNumber = stateOne as MutableState<String>
                val firstName = stateTwo as MutableState<String>
                val lastName = stateThree as MutableState<String>
                val countryCode = textOne as MutableState<String>
                val phone = textTwo as MutableState<String>
                val creditState = textThree as MutableState<CreditCheckState>
                val viewModel = holder as OnboardingViewModel
                val preCheckLoading = stateFour as MutableState<Boolean>
                val preCheckResult = callbackOrState as MutableState<CreditPreCheckResponse?>

                // The header, four input fields and the check button are added on every call,
                // before any result items.
                scope.item { creditScoringHeader() }
                scope.item { Step1NationalIdField("e.g. S12345678", idNumber) }
                scope.item { Step1FirstNameField(firstName) }
                scope.item { Step1LastNameField(lastName) }
                scope.item { Step1PhoneField(countryCode, phone) }
                scope.item { Step1CreditCheckButton(idNumber, firstName, lastName, phone, creditState, viewModel, countryCode) }
                
                // At most one result card is added, chosen by the credit check state; any other
                // state adds no card.
                val cState = creditState.value
                when (cState) {
                    is CreditCheckState.ResumeAvailable -> {
                        scope.item { Step1ResumeCard(cState, viewModel) }
                    }
                    is CreditCheckState.CustomerFound -> {
                        scope.item { Step1CustomerFoundCard(cState) }
                    }
                    is CreditCheckState.NewCustomer -> {
                        scope.item { step1NewCustomerCard() }
                    }
                    is CreditCheckState.Error -> {
                        scope.item { Step1CreditErrorCard(cState) }
                    }
                    else -> {}
                }

                // The loading item and the result card are checked separately, so both appear when
                // loading is true while an earlier result is still set; a null result adds no
                // card.
                if (preCheckLoading.value) {
                    scope.item { step1PreCheckLoading() }
                }

                preCheckResult.value?.let { result ->
                    scope.item { Step1PreCheckResultCard(result) }
                }
            }
        }
    }
}
