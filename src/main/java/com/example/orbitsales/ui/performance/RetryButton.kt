/*
 * Provides the content for a row-scoped Retry button, which shows the word "Retry" in the theme's
 * onPrimary colour.
 */
package com.example.orbitsales.ui.performance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each read of this property builds a new lambda.
 */
val retryButton: @Composable RowScope.() -> Unit
        get() = {
            Text("Retry", color = MaterialTheme.colorScheme.onPrimary)
        }
