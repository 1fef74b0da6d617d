/*
 * Builds the deposit step of the onboarding list when invoked with a LazyListScope. It adds four
 * fixed rows in this order: the amount header, the payment method, the payment phone entry and the
 * device and plan summary. A confirmation hint follows, then at most one status row chosen from
 * depositState. The phone row gets the two phone MutableState holders and the viewModel, so edits
 * made there land in state that this class shares with its caller.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Implements the list-builder function type, so an instance can stand in for a LazyListScope
 * content lambda. Every input is fixed at construction except the MutableState holders, whose
 * values can differ between invocations.
 */
class DepositStepContent(
    private val amount: String,
    private val currency: String,
    private val paymentMethodLabel: String,
    private val paymentPhoneCodeState: MutableState<String>,
    private val viewModel: OnboardingViewModel,
    private val paymentPhoneState: MutableState<String>,
    private val productName: String,
    private val planName: String,
    private val durationMonths: Int,
    private val installmentAmount: String,
    private val depositState: MutableState<DepositState>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item(
            content = itemContent(
                1236209626,
                depositHeaderItem(amount),
                true
            )
        )
        scope.item(
            content = itemContent(
                -1344633711,
                depositPaymentMethodItem(currency, paymentMethodLabel),
                true
            )
        )
        scope.item(
            content = itemContent(
                -1080936686,
                depositPhoneItem(amount, paymentPhoneCodeState, viewModel, paymentPhoneState),
                true
            )
        )
        scope.item(
            content = itemContent(
                -817239661,
                depositDeviceAndPlanItem(productName, planName, durationMonths, currency, paymentMethodLabel, installmentAmount),
                true
            )
        )
        scope.item(content = depositConfirmHint)
        // depositState is read once per invoke. Collecting and AwaitingConfirmation add plain text
        // rows. StillProcessing, Success and Error build their row from the state object itself.
        // Any other state adds nothing after the hint.
        when (val value = depositState.value) {
            is DepositState.Collecting -> {
                scope.item(content = depositSendingText)
            }
            is DepositState.AwaitingConfirmation -> {
                scope.item(content = depositAwaitingText)
            }
            is DepositState.StillProcessing -> {
                scope.item(content = itemContent(1129019354, depositStillProcessingItem(value), true))
            }
            is DepositState.Success -> {
                scope.item(content = itemContent(146025977, depositSuccessItem(value), true))
            }
            is DepositState.Error -> {
                scope.item(content = itemContent(-836967400, depositErrorItem(value), true))
            }
            else -> {
            }
        }
    }
}
