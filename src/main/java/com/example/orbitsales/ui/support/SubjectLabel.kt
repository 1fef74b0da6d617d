/*
 * A no-argument composable slot that renders the fixed "Subject" text.
 */
package com.example.orbitsales.ui.support

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val subjectLabel: @Composable () -> Unit = {
    Text("Subject")
}
