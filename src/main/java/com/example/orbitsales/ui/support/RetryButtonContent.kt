/*
 * Content for a button. The RowScope receiver matches the shape of Button's content lambda, and
 * onPrimary keeps "Retry" readable on a primary-colored container.
 */
package com.example.orbitsales.ui.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "Retry",
        color = MaterialTheme.colorScheme.onPrimary
    )
}
