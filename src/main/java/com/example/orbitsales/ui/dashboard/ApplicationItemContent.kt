/*
 * Renders one row of the applications list by reading the entry at the given index from the shared
 * State list. From that entry it derives a display status, a text color and chip background for
 * the status, and up to two initials, then lays out an initials circle, a name-and-details column
 * and a status chip. Since applications.value is read during composition, the row is recomposed
 * when that State's value changes.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.ApplicationResponse
import com.example.orbitsales.theme.LightOnPrimary
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.Coral

internal class ApplicationItemContent(private val applications: State<List<ApplicationResponse>>) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be inside the current list, or the lookup throws
        // IndexOutOfBoundsException.
        val app = applications.value[index]
        var formattedStatus = app.status
        if (formattedStatus.isNotEmpty()) {
            // Only the first character is uppercased and the rest keeps its case and underscores,
            // so "in_review" is shown as "In_review". An empty status is shown as empty text.
            formattedStatus = formattedStatus.first().uppercase() + formattedStatus.substring(1)
        }
        // Matching uses the lowercased raw status, so "APPROVED" and "approved" both map to
        // LightOnPrimary. Any status outside the listed ones, including an empty one, falls back
        // to theme colors.
        val statusColor = when (app.status.lowercase()) {
            "approved" -> LightOnPrimary
            "submitted", "pending", "in_review" -> Coral
            "rejected" -> Blush
            else -> MaterialTheme.colorScheme.onSurfaceVariant
        }

        // Uses the same status groups as statusColor, but each color at 10% alpha serves as the
        // chip background.
        val containerColor = when (app.status.lowercase()) {
            "approved" -> LightOnPrimary.copy(alpha = 0.1f)
            "submitted", "pending", "in_review" -> Coral.copy(alpha = 0.1f)
            "rejected" -> Blush.copy(alpha = 0.1f)
            else -> MaterialTheme.colorScheme.surfaceVariant
        }
        // Up to two initials taken from the customer's name
        val initials = (app.customerName ?: "??").split(" ").take(2).map { it.firstOrNull()?.uppercase() ?: "" }.joinToString("")
        // The initials can come out empty, for example when the name is "", where split gives [""]
        // and firstOrNull is null. Hence the second fallback. A name with a double space such as
        // "Ann  Lee" yields only "A", because the empty middle piece is taken as the second word.
        val shownInitials = if (initials.isNotEmpty()) initials else "??"

        // The 8 dp vertical padding is applied before the background, so it spaces the rows apart
        // outside the card. The later 16 dp padding sits inside the rounded surface.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 8.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // RoundedCornerShape(50) means 50 percent corners, which turns the 40 dp square into a
            // circle.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = shownInitials,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives this column all width left after the avatar and spacer, which
            // pushes the status chip to the row's end.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = app.customerName ?: "Customer",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(Modifier.height(4.dp))
                // take(10) keeps at most the first ten characters of createdAt, which for an
                // ISO-style timestamp is the date part. When createdAt is null, the line ends with
                // " • " and nothing after it.
                Text(
                    text = (app.productName ?: "Device") + " • " + (app.createdAt?.take(10) ?: ""),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Box(
                modifier = Modifier
                    .background(containerColor, RoundedCornerShape(8.dp))
                    .padding(8.dp, 4.dp)
            ) {
                Text(
                    text = formattedStatus,
                    color = statusColor,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
