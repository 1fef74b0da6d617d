/*
 * Supplies a lazy-list item body with a centred spinner inside a full-width box of fixed 100 dp
 * height, so the item keeps a steady size while loading.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for loading indicator.
 */
internal val LoadingIndicatorContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        // The colour is read from the theme's primary colour at composition time.
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
