/*
 * Builds the parts of the direct sale's payment step as LazyItemScope composables, and
 * directSaleStep3Payment places each in its own list item according to the current PaymentState.
 * They read state through MutableState holders that the caller re-creates from the view model's
 * flows. They write back only through the view model: phone edits go to its number fields, and the
 * buttons run DirectSaleViewModelAction. The error and completed items cast the held state, so
 * they must only be placed while it is Failed or Success respectively.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.LightOnPrimary
import com.example.orbitsales.ui.components.PhoneInputField

// The items of the direct sale's payment step, in the order OnboardingStepContent (mode 0) lists them.

@Composable
internal fun LazyItemScope.DirectSalePaymentHeader(paymentMode: String) {
    Text("Payment", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
    // paymentMode is shown as passed in; with the caller's fallback this reads "Paid by Mobile
    // Money".
    Text("Paid by $paymentMode", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(16.dp))
}

@Composable
internal fun LazyItemScope.DirectSalePaymentSummary(productPrice: String, currencyCode: String, imei: String) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text("Amount", color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The currency comes before the amount with one space, so "USD" and "1299.50" give
                // "USD 1299.50". The caller has already formatted the price, or passes "N/A".
                Text("$currencyCode $productPrice", style = MaterialTheme.typography.titleMedium)
            }
            Text("IMEI: $imei", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
    Spacer(Modifier.height(16.dp))
}

@Composable
internal fun LazyItemScope.DirectSalePaymentError(paymentState: MutableState<PaymentState>) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = Blush.copy(alpha = 0.1f))) {
        // The cast is unchecked, so this item must only be placed while the held state is
        // PaymentState.Failed; any other state makes the cast throw.
        Text((paymentState.value as PaymentState.Failed).error, Modifier.padding(16.dp), color = Blush)
    }
    Spacer(Modifier.height(16.dp))
}

/**
 * The field shows the caller's held copies but writes each edit to the view model's
 * mpesaNumberCode and mpesaNumber. The caller re-creates those copies when the flows emit, and
 * that is how an edit reaches the field again.
 */
@Composable
internal fun LazyItemScope.DirectSalePaymentPhoneField(
    paymentMode: String,
    phoneCode: MutableState<String>,
    viewModel: DirectSaleViewModel,
    phone: MutableState<String>,
) = PhoneInputField(
    phoneCode.value, { viewModel.mpesaNumberCode.value = it }, phone.value, { viewModel.mpesaNumber.value = it },
    "$paymentMode Number", Modifier.fillMaxWidth()
)

@Composable
internal fun LazyItemScope.DirectSaleSendStkPushButton(phone: MutableState<String>, viewModel: DirectSaleViewModel) {
    Spacer(Modifier.height(16.dp))
    // Enabled only once the number has non-blank text, so a number made only of spaces keeps it
    // disabled. A click runs DirectSaleViewModelAction with 1.
    Button(DirectSaleViewModelAction(viewModel, 1), Modifier.fillMaxWidth(), enabled = phone.value.isNotBlank(), content = sendStkPushButtonLabelLambda)
}

@Composable
internal fun LazyItemScope.DirectSalePaymentProgress(message: String) {
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        Text(message)
    }
}

@Composable
internal fun LazyItemScope.DirectSalePaymentAwaiting(viewModel: DirectSaleViewModel) {
    // The text comes from a newly built AwaitingConfirmation, not from the current state, so it
    // always shows that class's default message. The outlined button runs
    // DirectSaleViewModelAction with 2.
    Text(PaymentState.AwaitingConfirmation().message, Modifier.padding(vertical = 16.dp))
    OutlinedButton(DirectSaleViewModelAction(viewModel, 2), Modifier.fillMaxWidth(), content = resendStkPushButtonLabelLambda)
}

@Composable
internal fun LazyItemScope.DirectSaleCompleted(navigate: NavActionLambda, paymentState: MutableState<PaymentState>) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = LightOnPrimary.copy(alpha = 0.1f))) {
        Column(Modifier.padding(16.dp)) {
            Text("✓ Sale Completed", color = LightOnPrimary, style = MaterialTheme.typography.titleMedium)
            // Like the error card, this cast only holds while the held state is
            // PaymentState.Success; its transactionId is shown.
            Text("Sale: ${(paymentState.value as PaymentState.Success).transactionId}", style = MaterialTheme.typography.bodySmall)
        }
    }
    Spacer(Modifier.height(16.dp))
    // navigate is the wizard's exit action, so this button leaves the sale.
    Button(navigate, Modifier.fillMaxWidth(), content = returnToDashboardButtonLabelLambda)
}
