/*
 * Holds one shared button label lambda with the text "OK".
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object OkButtonLabel {
    /**
     * The RowScope receiver matches the content slot type of Material 3 buttons.
     */
    val instance: @Composable (RowScope.() -> Unit) = {
        Text("OK")
    }
}
