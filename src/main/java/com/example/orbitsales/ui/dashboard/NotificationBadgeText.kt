/*
 * Draws the unread count as plain text in the badge's row content, reading the State value only at
 * this point.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.NotificationBadgeText(count: State<Int>) {
    Text(count.value.toString())
}
