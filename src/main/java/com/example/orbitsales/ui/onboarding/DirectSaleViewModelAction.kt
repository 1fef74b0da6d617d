/*
 * Runs the DirectSaleViewModel action picked by caseIndex: 0 clears the scanned IMEI and resets
 * its state, 1 or 2 starts an STK push, and any other value advances currentStep by one.
 */
package com.example.orbitsales.ui.onboarding

class DirectSaleViewModelAction(
    private val viewModel: DirectSaleViewModel,
    private val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> { viewModel.scannedImei.value = ""; viewModel.resetImeiState() }
            1 -> viewModel.initiateStkPush()
            2 -> viewModel.initiateStkPush()
            else -> {
                viewModel.currentStep.value++
            }
        }
    }
}
