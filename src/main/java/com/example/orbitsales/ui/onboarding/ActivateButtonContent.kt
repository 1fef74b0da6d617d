/*
 * Renders the Activate button's label in an idle or an in-progress form. The RowScope extension
 * builds the private holder and invokes it at once, and because the label reads the code state
 * during composition, it recomposes whenever the code changes.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private class ActivateButtonContent(private val activating: Boolean, private val code: MutableState<String>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // While activating, a 20 dp spinner and a 12 dp spacer come first, adding 32 dp before the
        // text.
        if (activating) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.Unspecified,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(12.dp))
        }
        // The text keeps its default color only when the code has exactly four characters and no
        // activation is running. A three-character code, or any code during activation, dims it to
        // onSurfaceVariant at 50% alpha.
        Text(
            if (activating) "Activating..." else "Activate Account",
            color = if (code.value.length == 4 && !activating) Color.Unspecified
                    else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            style = MaterialTheme.typography.titleMedium
        )
    }
}

// The Activate button's label.
@Composable
internal fun RowScope.ActivateButtonLabel(activating: Boolean, code: MutableState<String>) = ActivateButtonContent(activating, code)(this)
