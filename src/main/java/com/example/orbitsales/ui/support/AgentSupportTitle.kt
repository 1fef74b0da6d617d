/*
 * A no-argument composable slot that renders the fixed "Agent Support" title.
 */
package com.example.orbitsales.ui.support

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val agentSupportTitle: @Composable () -> Unit = {
    Text("Agent Support")
}
