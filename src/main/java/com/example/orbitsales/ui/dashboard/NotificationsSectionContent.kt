/*
 * Shows the notifications section. If the shared list is empty, it shows a placeholder text.
 * Otherwise it shows a lazy column, at most 400 dp tall, that renders each entry through
 * NotificationItemContent.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.NotificationResponse

internal class NotificationsSectionContent(private val notifications: State<List<NotificationResponse>>) {
    @Composable
    operator fun invoke(): Unit {
        if (notifications.value.isEmpty()) {
            Text("No notifications yet.")
        } else {
            // heightIn(max = 400.dp) lets the list shrink to fit a few items but caps it at 400
            // dp, past which it scrolls.
            LazyColumn(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(max = 400.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The item count is taken from the list size at this composition. Each item passes
                // only its index, and NotificationItemContent looks the entry up in the same
                // State.
                items(notifications.value.size) { index ->
                    NotificationItemContent(notifications)(this, index)
                }
            }
        }
    }
}
