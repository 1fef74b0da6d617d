/*
 * Draws the body of the successful-deposit card: a "Deposit request accepted" title in
 * LightOnPrimary, a 4 dp gap and a reference line, all inside a column with 16 dp padding. The
 * class is internal, and SuccessItem invokes it with its card's column scope.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

internal class SuccessCardColumnContent(private val state: DepositState.Success) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "Deposit request accepted",
                color = LightOnPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(Modifier.height(4.dp))
            // Shows the provider reference when it is non-null and falls back to the intent id
            // otherwise, so a reference line always appears.
            Text(
                "Reference: ${state.intent.providerReference ?: state.intent.id}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
