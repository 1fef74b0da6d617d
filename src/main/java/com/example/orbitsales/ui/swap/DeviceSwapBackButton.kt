package com.example.orbitsales.ui.swap

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import com.example.orbitsales.NavActionLambda
import androidx.compose.foundation.text.input.internal.ClickActionLambda

@Composable
internal fun DeviceSwapBackButton(
    onBack: NavActionLambda,
    stepState: MutableIntState,
) {
    // The handler is rebuilt only when onBack changes; a new stepState instance would keep
    // the old one.
    IconButton(onClick = remember(onBack) { ClickActionLambda(onBack, 25, stepState) }, content = backIconLambda)
}
