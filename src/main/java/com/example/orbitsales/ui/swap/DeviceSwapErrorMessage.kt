/*
 * Shows one error line tinted Blush: an outline error icon, the message from the given state, and
 * a close button. The close button runs a TargetActionLambda built with the view model.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.animation.core.TargetActionLambda
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

@Composable
internal fun ColumnScope.DeviceSwapErrorMessage(
    errorMessage: State<String?>,
    viewModel: DeviceSwapViewModel,
) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so the message text alone carries the meaning for
        // accessibility services.
        Icon(imageVector = Icons.Outlined.ErrorOutline, contentDescription = null, modifier = Modifier.size(20.dp), tint = Blush)
        Spacer(modifier = Modifier.width(8.dp))
        // A null message shows an empty string instead of hiding the row. weight(1f) gives the
        // text the width left after the icon, the 8dp spacer and the 24dp button, so long messages
        // wrap before reaching the button.
        Text(text = errorMessage.value ?: "", modifier = Modifier.weight(1f), color = Blush, style = MaterialTheme.typography.bodySmall)
        // A new TargetActionLambda is created and invoked on each click.
        IconButton(onClick = { TargetActionLambda(21, viewModel)() }, modifier = Modifier.size(24.dp), content = closeIconLambda)
    }
}
