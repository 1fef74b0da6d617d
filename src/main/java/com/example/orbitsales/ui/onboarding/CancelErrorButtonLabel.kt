/*
 * Holds one shared RowScope button label lambda reading "Cancel", used for the error-style cancel
 * action.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.orbitsales.theme.Blush

internal object CancelErrorButtonLabel {
    /**
     * The text color is the imported Blush value, not a MaterialTheme colorScheme role.
     */
    val instance: @Composable (RowScope.() -> Unit) = {
        Text("Cancel", color = Blush)
    }
}
