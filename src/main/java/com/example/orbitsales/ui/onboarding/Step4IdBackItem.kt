/*
 * Shows the capture field for the back of the ID, displaying the view model's photoIdBack value
 * and routing a taken photo through an OnboardingFieldUpdater tagged 7.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class Step4IdBackItem(
    private val viewModel: OnboardingViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each new emission recomposes the field with the latest photo.
        val photoIdBack = viewModel.photoIdBack.collectAsState()
        PhotoCaptureField(label = "ID Back *", icon = Icons.Outlined.CreditCard, photoUri = photoIdBack.value, onPhotoTaken = OnboardingFieldUpdater(viewModel, 7))
    }
}
