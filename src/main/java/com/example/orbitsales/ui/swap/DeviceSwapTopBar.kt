/*
 * Builds the swap screen's top app bar on the surface color, with a fixed title lambda and
 * DeviceSwapBackButton as its navigation icon.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.example.orbitsales.NavActionLambda

/**
 * TopAppBar is marked experimental in Material 3, so calling it needs this opt-in.
 */
@OptIn(


    ExperimentalMaterial3Api::class
)
@Composable
internal fun DeviceSwapTopBar(
    onBack: NavActionLambda,
    stepState: MutableIntState,
) {
    // onBack and stepState pass through unchanged to DeviceSwapBackButton, which keeps its click
    // handler until onBack changes.
    TopAppBar(title = deviceSwapTitleLambda, navigationIcon = @Composable {
            DeviceSwapBackButton(onBack, stepState)
        }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface))
}
