/*
 * Draws the top app bar with the agentSupportTitle content and a back button that calls the
 * onBackClick callback supplied by the caller. The bar uses the theme's surface colour as its
 * container.
 */
package com.example.orbitsales.ui.support

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import com.example.orbitsales.NavActionLambda

/**
 * TopAppBar is marked experimental in Material 3, so this opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(onBackClick: NavActionLambda) {
    TopAppBar(
        title = { agentSupportTitle() },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                backIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
    )
}
