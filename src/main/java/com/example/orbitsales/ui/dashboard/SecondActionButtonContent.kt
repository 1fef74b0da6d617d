/*
 * Draws a full-width outlined "Back" button with 8 dp rounded corners. Its click handler is a
 * ClickActionLambda built from navAction, the number 15 and the dialog visibility state. The
 * handler is remembered across recompositions.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavigationActions

internal class SecondActionButtonContent(private val navAction: NavigationActions, private val showDialogState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(): Unit {
        // Keyed on navAction only. A new showDialogState object is ignored until navAction
        // changes.
        val closeAndNavigate = remember(
            navAction
        ) {
            // The same handler instance is kept while navAction stays equal, so OutlinedButton
            // receives a stable onClick rather than a fresh lambda on each recomposition.
            ClickActionLambda(navAction, 15, showDialogState)
        }
        OutlinedButton(
            onClick = closeAndNavigate,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp)
        ) { Text(
            text = "Back"
        ) }
    }
}
