package com.example.orbitsales.ui.dashboard

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DismissButtonContent(private val showDialogState: MutableState<Boolean>) {
    @Composable
    operator fun invoke(): Unit {
        // Created once without keys. A different showDialogState passed on a later recomposition
        // is not used.
        val onDismiss = remember {
            DismissDialogAction(
                showDialogState,
            )
        }
        TextButton(onClick = onDismiss) {
            Text(text = "Dismiss")
        }
    }
}
