/*
 * A composable slot that draws the standard close icon, which accessibility services announce as
 * "Close".
 */
package com.example.orbitsales.ui.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, contentDescription = "Close")
}
