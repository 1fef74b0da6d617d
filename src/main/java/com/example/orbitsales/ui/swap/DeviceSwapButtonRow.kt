/*
 * Lays out the swap screen's bottom row: a cancel text button, then the primary action button,
 * both pushed to the end. The row reads the shared step counter along with the customer, contract,
 * IMEI and loading states. It uses them to decide whether the primary button is enabled. It hands
 * those states, the view model and the back callback to ScreenActionLambda as the click handler,
 * and leaves the label to DeviceSwapButtonLabel.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.animation.core.TargetActionLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.ui.auth.ScreenActionLambda

@Composable
internal fun DeviceSwapButtonRow(
    onBack: NavActionLambda,
    viewModel: DeviceSwapViewModel,
    stepState: MutableIntState,
    customerState: State<CustomerResponse?>,
    contractState: State<ContractResponse?>,
    newImei: State<String>,
    isLoading: State<Boolean>,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        // The cancel handler is remembered per onBack and builds a fresh TargetActionLambda on
        // each click. The primary handler is built anew on every recomposition, so it always holds
        // the current arguments.
        TextButton(onClick = remember<() -> Unit>(onBack) { { TargetActionLambda(22, onBack)() } }, content = cancelButtonLambda)
        // The main action needs the current step's input and stays disabled while loading.
        Button(onClick = ScreenActionLambda(viewModel, onBack, stepState, customerState, contractState, newImei), enabled = (when (stepState.intValue) {
                // Steps 1 and 2 wait for their lookup result to be non-null. Step 4 is the only
                // case in the else branch with its own check, and that check repeats the outer
                // loading test. Step 5 with loading false is therefore enabled, and a loaded
                // customer at step 1 is still disabled while loading is true.
                1 -> customerState.value != null
                2 -> contractState.value != null
                // IMEIs under 15 characters keep step 3 blocked; the length is the only check
                // applied.
                3 -> newImei.value.length >= 15
                else -> stepState.intValue != 4 || !isLoading.value
            }) && !isLoading.value, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant), content = @Composable {
                // The label reads the same stepState as the enabled rule, so both change together
                // on recomposition.
                DeviceSwapButtonLabel(stepState)
            })
    }
}
