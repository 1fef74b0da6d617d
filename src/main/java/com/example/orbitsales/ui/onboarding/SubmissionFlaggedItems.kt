/*
 * Lists flagged items for review: a Coral heading, an 8dp gap, then one bulleted row per string,
 * all inside a padded column.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Coral

@Composable
fun SubmissionFlaggedItems(flaggedItems: List<String>) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "Items flagged for review:",
            color = Coral,
            style = MaterialTheme.typography.titleSmall
        )
        // Keeps a fixed 8dp gap between the heading and the first row.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.size(8.dp))
        // Rows follow list order; an empty list leaves only the heading, and duplicate strings
        // each get their own row.
        flaggedItems.forEach { item ->
            Row(
                modifier = Modifier.padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The bullet is a separate Text, so with CenterVertically it sits at the vertical
                // middle of an item that wraps to several lines.
                Text(
                    text = "•  ",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = item,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
