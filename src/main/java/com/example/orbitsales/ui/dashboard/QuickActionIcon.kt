/*
 * Draws a quick-action icon at 28dp, tinted with the theme's primary colour. The label becomes its
 * accessibility content description.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
private fun QuickActionIcon(icon: ImageVector, label: String) {
    Icon(imageVector = icon, contentDescription = label, modifier = Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
}
