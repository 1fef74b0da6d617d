/*
 * Shows the message of an error submission in Blush with 16dp padding, reading it straight from
 * the shared result state.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

@Composable
fun ColumnScope.SubmissionErrorBlock(resultState: MutableState<SubmissionState>) {
    // Unchecked cast: callers must show this only while the value is SubmissionState.Error, or it
    // throws ClassCastException.
    val errorState = resultState.value as SubmissionState.Error
    Text(
        text = errorState.message,
        color = Blush,
        modifier = Modifier.padding(16.dp)
    )
}
