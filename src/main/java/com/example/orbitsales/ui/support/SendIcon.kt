/*
 * A composable slot that draws the send icon tinted with the theme's primary color. Accessibility
 * services announce it as "Send".
 */
package com.example.orbitsales.ui.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal val sendIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Send,
        contentDescription = "Send",
        tint = MaterialTheme.colorScheme.primary
    )
}
