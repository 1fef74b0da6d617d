package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.orbitsales.theme.Info

/**
 * Content for no plans text.
 */
internal val NoPlansTextContent: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "No plans available",
        style = MaterialTheme.typography.bodyLarge,
        color = Info,
        modifier = Modifier.padding(12.dp),
    )
}
