/*
 * Shows the capture field for the front of the ID. The current photoIdFront value from the view
 * model is displayed, and a taken photo goes to an OnboardingFieldUpdater tagged 6.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class Step4IdFrontItem(
    private val viewModel: OnboardingViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // collectAsState keeps the preview in step with the flow.
        val photoIdFront = viewModel.photoIdFront.collectAsState()
        PhotoCaptureField(
            label = "ID Front *",
            icon = Icons.Outlined.Badge,
            photoUri = photoIdFront.value,
            onPhotoTaken = OnboardingFieldUpdater(viewModel, 6)
        )
    }
}
