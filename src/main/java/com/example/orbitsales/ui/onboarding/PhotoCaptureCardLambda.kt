/*
 * Draws one photo-capture row from its constructor values: a tinted icon in a circular badge
 * beside the label on the left, and a capture status on the right. The class keeps no state of its
 * own. The caller decides `captured` and has to recompose with the new value once a capture
 * finishes. While `captured` is false the right side is an add button that calls `onCaptureClick`.
 * Once it is true, that button is replaced by a non-clickable check mark, so no further clicks
 * reach the callback.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

/* Card content for a single photo to capture: icon, label and capture state. */
internal class PhotoCaptureCardLambda(
    val captured: Boolean,
    val onCaptureClick: () -> Unit,
    val label: String,
    val icon: ImageVector
) {

    @Composable
    fun Content() {
        // SpaceBetween pushes the icon-and-label group to the start and the status to the end,
        // whatever the label's length.
        Row(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 48 dp circle is filled with surfaceVariant, and the icon is centred inside
                // it.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // A null description marks the icon as decorative, so the label text carries
                    // the meaning.
                    Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
                Spacer(Modifier.width(16.dp))
                Text(
                    label,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Only one branch is composed, so the callback can be reached only while the photo is
            // not yet captured.
            if (captured) {
                Icon(Icons.Filled.CheckCircle, contentDescription = "Captured", tint = LightOnPrimary)
            } else {
                IconButton(onClick = onCaptureClick) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
            }
        }
    }
}
