/*
 * Adds a Badge only when the count is above zero, so zero or negative counts leave the icon
 * unbadged.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun BoxScope.NotificationBadgedBox(count: State<Int>) {
    if (count.value > 0) Badge { NotificationBadgeText(count) }
}
