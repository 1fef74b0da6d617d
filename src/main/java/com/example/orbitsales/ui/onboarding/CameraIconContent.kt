/*
 * Holds one shared composable lambda that draws the outlined camera icon, labelled "Capture" for
 * accessibility services.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object CameraIconContent {
    /**
     * The tint is read from the current theme's primary color each time the lambda composes.
     */
    val instance: @Composable (() -> Unit) = {
        Icon(
            Icons.Outlined.CameraAlt,
            contentDescription = "Capture",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
