/*
 * Defines fixed pieces of composable UI for the device swap screen as top-level lambda values,
 * which the screen can pass into slot parameters. Because each is a top-level val, it is created
 * once and the same lambda instance is reused wherever it is passed. Their receiver types set
 * where they can run: RowScope lambdas only inside a row-like slot, ColumnScope lambdas only
 * inside a column-like slot.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.Orange

val deviceSwapTitleLambda: @Composable () -> Unit = { Text("Device Swap") }

val backIconLambda: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }

val closeIconLambda: @Composable () -> Unit = {
    Icon(Icons.Outlined.Close, "Dismiss", modifier = Modifier.size(16.dp))
}

/**
 * The RowScope receiver matches row-style content slots such as a button's. The text color is read
 * from MaterialTheme when the lambda runs, so it follows the theme active at the call site.
 */
val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        "Cancel",
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The icon has a null content description, so accessibility services rely on the following label
 * text, and the 8dp spacer keeps the icon apart from that label.
 */
val searchButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(Icons.Outlined.Search, null, modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    Text("Search Customer")
}

/**
 * The inner Column centers the icon and both texts horizontally inside 24dp of padding, separate
 * from how the enclosing slot aligns its children.
 */
val noContractsCardLambda: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative (null description) and uses the app's Blush color instead of a
        // colorScheme role, so it keeps that color across themes.
        Icon(
            Icons.Outlined.ErrorOutline, null,
            modifier = Modifier.size(40.dp),
            tint = Blush
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "No active contracts found",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            "This customer has no active contracts to swap.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

val manualImeiLabelLambda: @Composable () -> Unit = { Text("Or Enter IMEI Manually") }

val imeiExampleHintLambda: @Composable () -> Unit = { Text("e.g. 351234567890123") }

val faultDescriptionLabelLambda: @Composable () -> Unit = { Text("Fault Description") }

val faultDescriptionHintLambda: @Composable () -> Unit =
    { Text("Describe what's wrong with the device...") }

/**
 * Centering vertically keeps the 16dp icon level with the text when the message wraps, and tinting
 * both Orange ties the note to one color.
 */
val swapInfoCardLambda: @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Outlined.Info, null,
            modifier = Modifier.size(16.dp),
            tint = Orange
        )
        Spacer(Modifier.width(8.dp))
        Text(
            "This swap request will be sent to the portal for admin approval.",
            style = MaterialTheme.typography.bodySmall,
            color = Orange
        )
    }
}
