/*
 * Renders one notification card, read by index from the shared State list. The card stacks an
 * optional bold subject, the body, and a shortened timestamp inside a rounded box tinted with
 * surfaceVariant at half alpha.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.NotificationResponse

internal class NotificationItemContent(private val notifications: State<List<NotificationResponse>>) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be valid for the current list value, or this lookup throws.
        val notification = notifications.value[index]

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(0.5f), RoundedCornerShape(8.dp))
                .padding(12.dp)
        ) {
            val subject = notification.subject
            // When the subject is null or only whitespace, both the subject and its spacer are
            // skipped, so the card starts with the body.
            if (subject != null && subject.isNotBlank()) {
                Text(
                    text = notification.subject ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
            }
            Text(
                text = notification.body,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(4.dp))
            // Keeps at most 16 characters and replaces every "T" with a space, so
            // "YYYY-MM-DDTHH:MM:SS" becomes "YYYY-MM-DD HH:MM". Shorter strings are kept whole.
            val date = notification.createdAt.take(16).replace("T", " ")

            Text(
                text = date,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(0.7f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
