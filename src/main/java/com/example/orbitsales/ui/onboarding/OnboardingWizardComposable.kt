package com.example.orbitsales.ui.onboarding

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import com.example.orbitsales.ui.components.emit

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
            0 -> (p1 as Composer).emit { Step1PreCheck(viewModel) }
            1 -> (p1 as Composer).emit { Step6Imei(viewModel) }
            2 -> (p1 as Composer).emit { Step2DeviceCatalog(viewModel) }
            3 -> {
                viewModel.isSigned.value = p1 as Boolean
                // A null bitmap is stored as is, replacing any earlier drawing.
                viewModel.signatureBitmap.value = p2 as Bitmap?
            }
            4 -> (p1 as Composer).emit { Step5Contract(viewModel) }
            5 -> (p1 as Composer).emit { Step3KycForm(viewModel) }
            6 -> (p1 as Composer).emit { Step4Review(viewModel) }
            else -> (p1 as Composer).emit { Step8Deposit(viewModel) }
        }
    }
}
