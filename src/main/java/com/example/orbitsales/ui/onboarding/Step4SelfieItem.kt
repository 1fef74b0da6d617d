/*
 * Shows the optional selfie capture field, reading photoSelfie from the view model and passing a
 * taken photo to an OnboardingFieldUpdater tagged 9. Unlike the other photo fields, its label has
 * no asterisk.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Group
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class Step4SelfieItem(
    private val viewModel: OnboardingViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val photoSelfie = viewModel.photoSelfie.collectAsState()
        PhotoCaptureField(label = "Selfie with Agent (Optional)", icon = Icons.Outlined.Group, photoUri = photoSelfie.value, onPhotoTaken = OnboardingFieldUpdater(viewModel, 9))
    }
}
