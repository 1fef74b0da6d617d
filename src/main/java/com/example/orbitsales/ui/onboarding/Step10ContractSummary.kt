/*
 * Builds the final onboarding screen. It reads six view-model flows as delegated state and shows
 * them as five labelled rows. Below the rows, a full-width button runs the navigation action with
 * argument 0. Missing values show as empty text rather than failing.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda

/**
 * Close button label for the contract summary step.
 */
internal val CloseButtonLabel: @Composable RowScope.() -> Unit =
    @Composable {
        // The label keeps a RowScope receiver so it can be passed straight to Button as its
        // content.
        Text(
            text = "Close & Return Home",
            style = MaterialTheme.typography.labelLarge,
        )
    }

/** The last step: what was sold to whom, and the way home. */
@Composable
fun Step10ContractSummary(action: NavActionLambda, viewModel: OnboardingViewModel) {
    val selectedProduct by viewModel.selectedProduct.collectAsMutableState()
    val imeiState by viewModel.imeiState.collectAsMutableState()
    val firstName by viewModel.kycFirstName.collectAsMutableState()
    val lastName by viewModel.kycLastName.collectAsMutableState()
    val phoneCode by viewModel.kycPhoneCode.collectAsMutableState()
    val phone by viewModel.kycPhone.collectAsMutableState()
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text("Summary", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // If both names are empty, this row shows a single space.
        InfoRow(key = "Customer", value = "$firstName $lastName")
        InfoRow(key = "Phone", value = PhoneNumberFormatter.format(phoneCode, phone))
        // A null product or plan, such as before any selection, yields an empty value.
        InfoRow(key = "Product", value = selectedProduct?.product?.name ?: "")
        InfoRow(key = "Plan", value = selectedProduct?.plan?.name ?: "")
        // The IMEI shows only while imeiState is Valid; any other state gives an empty string.
        InfoRow(key = "IMEI", value = (imeiState as? ImeiState.Valid)?.device?.imei ?: "")
        Spacer(Modifier.height(24.dp))
        // Each click builds a new OnboardingButtonAction from the action and 0 and invokes it at
        // once.
        Button(onClick = { OnboardingButtonAction(action, 0).invoke() }, modifier = Modifier.fillMaxWidth(), content = CloseButtonLabel)
    }
}
