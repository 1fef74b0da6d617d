/*
 * Shows an activation failure as one padded row holding an 18 dp error icon, an 8 dp gap and the
 * message in small body text, all tinted Blush. The ColumnScope extension builds the private
 * holder and invokes it, reading the shared activation state during composition.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

private class ActivationErrorContent(private val state: MutableState<ActivationState>) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // With no content description, accessibility services skip the icon, so the message
            // text alone conveys the error.
            Icon(Icons.Outlined.ErrorOutline, contentDescription = null, modifier = Modifier.size(18.dp), tint = Blush)
            Spacer(Modifier.width(8.dp))
            // The cast requires the state to hold ActivationState.Error at composition time. Any
            // other value throws ClassCastException, so callers must show this row only in that
            // state.
            Text(
                (state.value as ActivationState.Error).message,
                color = Blush,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// The activation error row.
@Composable
internal fun ColumnScope.ActivationError(state: MutableState<ActivationState>) = ActivationErrorContent(state)(this)
