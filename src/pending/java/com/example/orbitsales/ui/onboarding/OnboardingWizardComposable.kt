package com.example.orbitsales.ui.onboarding

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OnboardingWizardComposable private constructor(
    private val mode: Int,
    private val viewModel: OnboardingViewModel
) : Function2<Any?, Any?, Unit> {

    // Signature callback: stores the signed flag and the drawn bitmap
    constructor(viewModel: OnboardingViewModel) : this(3, viewModel)

    constructor(viewModel: OnboardingViewModel, changed: Int, mode: Int) : this(mode, viewModel)

    /**
     * p1 is a Composer in every mode except 3. In mode 3, p1 is the signed flag and p2 is a
     * nullable Bitmap, and p2 is ignored elsewhere.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> Step1PreCheck(viewModel, p1 as Composer, updateChangedFlags(9))
            1 -> Step6Imei(viewModel, p1 as Composer, updateChangedFlags(9))
            2 -> Step2DeviceCatalog(viewModel, p1 as Composer, updateChangedFlags(9))
            3 -> {
                viewModel.isSigned.value = p1 as Boolean
                // A null bitmap is stored as is, replacing any earlier drawing.
                viewModel.signatureBitmap.value = p2 as Bitmap?
            }
            4 -> Step5Contract(viewModel, p1 as Composer, updateChangedFlags(9))
            5 -> Step3KycForm(viewModel, p1 as Composer, updateChangedFlags(9))
            6 -> Step4Review(viewModel, p1 as Composer, updateChangedFlags(9))
            else -> Step8Deposit(viewModel, p1 as Composer, updateChangedFlags(9))
        }
    }
}
