/*
 * A composable slot that draws the back arrow. The auto-mirrored variant flips in right-to-left
 * layouts, and "Back" is its accessibility description.
 */
package com.example.orbitsales.ui.support

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back"
    )
}
