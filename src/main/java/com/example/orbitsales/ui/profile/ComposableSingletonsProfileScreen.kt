/*
 * Holds reusable composable lambdas for the profile screen's button contents, section titles and
 * icons. Each is a top-level value, so every caller shares one lambda instance. The RowScope ones
 * fit Row-scoped content slots such as a button's content.
 */
package com.example.orbitsales.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.LightOnPrimary

val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Retry",
        color = MaterialTheme.colorScheme.onPrimary,
    )
}

val accountDetailsTitle: @Composable () -> Unit = {
    Text(
        text = "Account Details",
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * A null contentDescription makes the icon decorative for accessibility services.
 */
val accountDetailsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Person,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary,
    )
}

val statusTitle: @Composable () -> Unit = {
    Text(
        text = "Status",
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * Uses the imported LightOnPrimary value rather than a MaterialTheme.colorScheme entry, unlike the
 * other icons here.
 */
val statusIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Sync,
        contentDescription = null,
        tint = LightOnPrimary,
    )
}

/**
 * The icon has no tint, so Icon falls back to its default content color, and the 8.dp Spacer
 * separates it from the label in the row.
 */
val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Logout,
        contentDescription = null,
    )
    Spacer(
        modifier = Modifier.width(8.dp),
    )
    Text("Logout")
}
