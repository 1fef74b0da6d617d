/*
 * Holds fixed pieces of wizard UI as top-level composable lambda values, so each is a single
 * lambda instance that callers pass into content slots. The receiver type decides where each one
 * fits: plain lambdas go in icon and text-field label or placeholder slots, RowScope ones go in
 * button content, and LazyItemScope ones are lazy list items. None takes parameters or reads state
 * beyond MaterialTheme, so each renders the same content every time.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable content lambdas used by the direct sale wizard screen.
 */
val backIconButtonLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
}

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, so this text is laid out
 * in the button's row.
 */
val continueToPaymentLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Continue to Payment")
}

/**
 * Header item with a title, then a subtitle drawn at 60% alpha of onBackground. There are 8 dp
 * between the two texts and 24 dp below them before the next item.
 */
val selectProductItemLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Select Product",
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.headlineMedium
    )
    Spacer(Modifier.size(8.dp))
    Text(
        text = "Choose the product the customer wants to buy upfront.",
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(Modifier.size(24.dp))
}

/**
 * Fills the item width and centers the spinner inside 32 dp padding. noProductsItemLambda uses the
 * same box, so the loading and empty states take matching space.
 */
val loadingIndicatorItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

val noProductsItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text("No products available", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

val imeiLabelLambda: @Composable () -> Unit = {
    Text("IMEI (15 digits)")
}

/**
 * The placeholder shows a sample 15-digit value in onSurfaceVariant, which sets it apart from
 * entered text.
 */
val imeiPlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = "e.g. 351234567890123",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * The text color is onPrimary, so it only reads well on a primary-colored button container.
 */
val verifyImeiButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Verify IMEI", color = MaterialTheme.colorScheme.onPrimary)
}

val clearRescanButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Clear / Re-scan")
}

val sendStkPushButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Send STK Push")
}

val resendStkPushButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Resend STK Push")
}

val returnToDashboardButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text("Return to Dashboard")
}
