/*
 * Adds one lazy-list row per notification. Each row builds a NotificationItemContent over the
 * shared state and invokes it with its scope and index.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.example.orbitsales.data.network.NotificationResponse

class NotificationsListContent(
    private val notificationsState: MutableState<List<NotificationResponse>>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(notificationsState.value.size) { idx ->
            NotificationItemContent(notificationsState)(this, idx)
        }
    }
}
