/*
 * Lays out the wizard's Back and main action buttons in one row and decides when the action button
 * may be pressed. Back moves the step number down, or opens the cancel dialog instead. The enabled
 * flag is derived per step from the state holders and the view model's photo flows. It is passed
 * both to Button and to ActionButtonLabel, so the label dims along with the button, while the
 * click is handed to WizardNextStepAction.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of the wizard surface with back and action buttons.
 */
class WizardSurfaceContent(
    private val cancelDialogState: androidx.compose.runtime.MutableState<Boolean>,
    private val stepState: androidx.compose.runtime.MutableState<Int>,
    private val creditCheckState: androidx.compose.runtime.MutableState<CreditCheckState>,
    private val selectedProductState: androidx.compose.runtime.MutableState<SelectedProduct?>,
    private val signedState: androidx.compose.runtime.MutableState<Boolean>,
    private val imeiState: androidx.compose.runtime.MutableState<ImeiState>,
    private val depositState: androidx.compose.runtime.MutableState<DepositState>,
    private val viewModel: OnboardingViewModel,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pins Back to the left and the action button to the right. Back from step 3
        // goes to 2, but from step 1 or 0 it sets cancelDialogState to true rather than lowering
        // the step.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back button
            TextButton(
                onClick = { if (stepState.value > 1) stepState.value-- else cancelDialogState.value = true },
                content = { Text("Back") }
            )
            
            // Photo states checked on the ID photo step
            val photoIdFrontState = viewModel.photoIdFront.collectAsState()
            // The flows are collected on every step, not just step 4, so any new photo triggers a
            // recomposition of this row.
            val photoIdBackState = viewModel.photoIdBack.collectAsState()
            val photoCustomerState = viewModel.photoCustomer.collectAsState()
            
            // Action button
            val actionEnabled = when (stepState.value) {
                // Step 0 and any unlisted step, such as 3 or 7, fall through to enabled.
                0 -> true
                // The credit check must have resolved to an existing or a new customer; any other
                // CreditCheckState keeps the button disabled.
                1 -> creditCheckState.value is CreditCheckState.CustomerFound || 
                     creditCheckState.value is CreditCheckState.NewCustomer
                // A null selection disables the button.
                2 -> selectedProductState.value != null
                // All three photos, ID front, ID back and customer, must be non-null.
                4 -> photoIdFrontState.value != null && 
                     photoIdBackState.value != null && 
                     photoCustomerState.value != null
                // The signed flag is used directly as the enabled value.
                5 -> signedState.value
                // Only ImeiState.Valid enables the button.
                6 -> imeiState.value is ImeiState.Valid
                // The button is disabled only in the two in-flight deposit states, the same ones
                // for which ActionButtonLabel shows a spinner.
                8 -> depositState.value !is DepositState.Collecting && 
                     depositState.value !is DepositState.AwaitingConfirmation
                else -> true
            }
            
            // WizardNextStepAction is created on each recomposition and passed as the onClick
            // function. It receives the same scope and holders, and clicks never reach it while
            // actionEnabled is false.
            Button(
                onClick = WizardNextStepAction(scope, viewModel, stepState, imeiState, depositState),
                enabled = actionEnabled,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant
                ),
                content = {
                    with(ActionButtonLabel(actionEnabled, stepState, depositState)) { invoke() }
                }
            )
        }
    }
}
