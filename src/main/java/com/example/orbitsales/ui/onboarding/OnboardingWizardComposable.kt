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
     * composerOrSigned is a Composer in every mode except 3. In mode 3, it is the signed flag and
     * bitmap is a nullable Bitmap, and bitmap is ignored elsewhere.
     */
    override fun invoke(composerOrSigned: Any?, bitmap: Any?) {
        when (mode) {
            0 -> (composerOrSigned as Composer).emit { Step1PreCheck(viewModel) }
            1 -> (composerOrSigned as Composer).emit { Step6Imei(viewModel) }
            2 -> (composerOrSigned as Composer).emit { Step2DeviceCatalog(viewModel) }
            3 -> {
                viewModel.isSigned.value = composerOrSigned as Boolean
                // A null bitmap is stored as is, replacing any earlier drawing.
                viewModel.signatureBitmap.value = bitmap as Bitmap?
            }
            4 -> (composerOrSigned as Composer).emit { Step5Contract(viewModel) }
            5 -> (composerOrSigned as Composer).emit { Step3KycForm(viewModel) }
            6 -> (composerOrSigned as Composer).emit { Step4Review(viewModel) }
            else -> (composerOrSigned as Composer).emit { Step8Deposit(viewModel) }
        }
    }
}
