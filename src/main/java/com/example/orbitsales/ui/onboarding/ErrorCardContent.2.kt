package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

internal class DepositErrorContent(private val state: DepositState.Error) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = state.message.ifBlank { "Payment failed or was rejected. Please try again." },
            modifier = Modifier.padding(16.dp),
            color = Blush
        )
    }
}
