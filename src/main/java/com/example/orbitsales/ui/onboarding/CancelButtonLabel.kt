/*
 * Holds one shared button label lambda with the plain text "Cancel".
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CancelButtonLabel {
    /**
     * The RowScope receiver matches the content slot type of Material 3 buttons.
     */
    val instance: @Composable (RowScope.() -> Unit) = {
        Text("Cancel")
    }
}
