/*
 * Shows the notification icon with a badge slot, which NotificationBadgedBox fills from the shared
 * unread-count State.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun NotificationBadgeContent(count: State<Int>) {
    BadgedBox(
        badge = { NotificationBadgedBox(count) },
        content = { badgedNotificationIcon() }
    )
}
