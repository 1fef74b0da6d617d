package com.example.orbitsales.ui.support

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import com.example.orbitsales.NavActionLambda

@Composable
private fun TopBarContent(onBackClick: NavActionLambda) {
    // The bar's container uses the surface colour, the same as the tab row on the support screen.
    TopAppBar(
        title = { SupportTitleText() },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                BackArrowIcon()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
    )
}
