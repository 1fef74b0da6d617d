/*
 * Shows the customer photo capture field, reading the current photo from the view model's
 * photoCustomer flow and sending a newly taken photo to an OnboardingFieldUpdater tagged 8.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Face
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class Step4CustomerPhotoItem(
    private val viewModel: OnboardingViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The field recomposes whenever the flow emits a new photo.
        val photoCustomer = viewModel.photoCustomer.collectAsState()
        PhotoCaptureField(label = "Customer Photo *", icon = Icons.Outlined.Face, photoUri = photoCustomer.value, onPhotoTaken = OnboardingFieldUpdater(viewModel, 8))
    }
}
