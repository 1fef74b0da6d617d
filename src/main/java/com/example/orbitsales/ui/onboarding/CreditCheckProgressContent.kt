/*
 * Holds one shared lambda that shows an in-progress credit pre-check: a small spinner followed by
 * a status line, laid out in a padded row.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CreditCheckProgressContent {
    /**
     * The ColumnScope receiver is needed because this lambda is passed as a Card's content. A Row
     * is used inside so the spinner and text sit side by side.
     */
    val instance: @Composable (ColumnScope.() -> Unit) = {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is passed, so the indicator is indeterminate and keeps spinning
            // until it leaves composition.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp
            )
            // This adds a 12dp gap so the text does not touch the 20dp spinner.
            Spacer(Modifier.width(12.dp))
            // The text is centered vertically against the spinner by the Row's alignment.
            Text("Running credit pre-check...", style = MaterialTheme.typography.bodyMedium)
        }
    }
}
