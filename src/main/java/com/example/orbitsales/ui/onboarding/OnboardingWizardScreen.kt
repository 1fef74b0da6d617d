/*
 * Runs a ten-step onboarding wizard whose current step lives in a view-model MutableStateFlow and
 * reaches Compose as a MutableState, so the back handler, top bar and step body all read and write
 * one step value. The step number picks the body, the progress fraction and the title. Values the
 * wizard only shows go through collectAsMutableState, which copies each emission into a local
 * state. The step and the signing flag go through FlowBackedState, whose writes land in the flow
 * and come back to the screen through collection. A remembered flag opens the cancel dialog.
 */
package com.example.orbitsales.ui.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Titles for steps 1 to 10 in order; step n uses index n - 1.
 */
private val stepTitles = listOf(
    "Credit Scoring", "Device Selection", "KYC Details", "Documents", "Contract",
    "Device Verification", "Submission", "Deposit", "Activation", "Summary"
)

/**
 * The onboarding wizard: top bar with the step, the current step, the bottom action bar (steps 1 to 8)
 * and the cancel dialog. [action] leaves the wizard.
 */
@Composable
fun OnboardingWizardScreen(action: NavActionLambda, viewModel: OnboardingViewModel) {
    // Reads come from the collected flow and writes go into the view model's flow, so every reader
    // of currentStep sees the same step.
    val stepState = viewModel.currentStep.asMutableState()
    // Held with plain remember; true shows the cancel dialog at the end of this function.
    val cancelDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Back goes one step back; from the first step (or after submission) it asks before leaving.
    BackHandler {
        // Back on step 5 writes 4 to the flow, but back on step 9 or 10 opens the dialog instead.
        // The decrement reads the shown value and writes the result into the flow.
        if (stepState.value in 2..8) stepState.value-- else cancelDialog.value = true
    }
    Scaffold(
        topBar = { WizardTopBar(stepState, action, viewModel)() },
        bottomBar = {
            WizardSurface(
                stepState,
                cancelDialog,
                viewModel.creditState.collectAsMutableState(),
                viewModel.selectedProduct.collectAsMutableState(),
                viewModel.isSigned.asMutableState(),
                viewModel.imeiState.collectAsMutableState(),
                viewModel.depositState.collectAsMutableState(),
                viewModel,
                scope
            )()
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Fraction of the ten steps reached: step 3 fills 0.3 and step 10 fills the bar.
            LinearProgressIndicator(progress = { stepState.value / 10f }, modifier = Modifier.fillMaxWidth())
            Box(Modifier.fillMaxSize()) {
                // Steps 1 to 9 map one to one; 10, and any value outside 1..9, falls to the
                // summary.
                when (stepState.value) {
                    1 -> Step1PreCheck(viewModel)
                    2 -> Step2DeviceCatalog(viewModel)
                    3 -> Step3KycForm(viewModel)
                    4 -> Step4Review(viewModel)
                    5 -> Step5Contract(viewModel)
                    6 -> Step6Imei(viewModel)
                    7 -> Step7Submission(viewModel)
                    8 -> Step8Deposit(viewModel)
                    9 -> Step9Activation(viewModel)
                    else -> Step10ContractSummary(action, viewModel)
                }
            }
        }
    }
    // Confirming clears the flag before calling action, so the dialog is closed when the wizard is
    // left.
    if (cancelDialog.value) {
        AlertDialog(
            onDismissRequest = MutableStateAction(cancelDialog, 2),
            title = CancelApplicationTitle.instance,
            text = CancelWarningText.instance,
            confirmButton = {
                TextButton(onClick = { cancelDialog.value = false; action() }, content = CancelErrorButtonLabel.instance)
            },
            dismissButton = { TextButton(onClick = MutableStateAction(cancelDialog, 2)) { Text("Keep Editing") } }
        )
    }
}

/** The wizard's title and the step it is on. */
@Composable
fun WizardTopBarTitle(stepState: MutableState<Int>) {
    Column {
        Text("New Customer Onboarding", style = MaterialTheme.typography.titleMedium)
        // getOrElse gives an empty title for an out-of-range step instead of throwing. For
        // example, step 3 reads index 2 and shows "Step 3 of 10 · KYC Details".
        Text(
            "Step ${stepState.value} of 10 · ${stepTitles.getOrElse(stepState.value - 1) { "" }}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/** Back arrow: one step back on steps 2 to 8, otherwise it leaves the wizard. */
@Composable
fun WizardTopBarNavigation(stepState: MutableState<Int>, action: NavActionLambda, viewModel: OnboardingViewModel) {
    // Unlike the system back handler, on steps 1, 9 and 10 this calls action at once, without the
    // cancel dialog.
    IconButton(onClick = { if (stepState.value in 2..8) stepState.value-- else action() }) {
        BackIconContent.instance()
    }
}

/** A flow's values as the state holder the lowered builders read; the view model stays the writer. */
@Composable
internal fun <T> StateFlow<T>.collectAsMutableState(): MutableState<T> {
    // Keyed on the flow instance and seeded with its current value, so the first frame already has
    // data; a different flow object gets a fresh state.
    val state = remember(this) { mutableStateOf(value) }
    // Collection runs while this call stays in composition and restarts for a new flow. Writes to
    // the returned state stay local until the next emission overwrites them.
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}

/** A view-model flow the wizard also writes, such as the current step. */
@Composable
internal fun <T> MutableStateFlow<T>.asMutableState(): MutableState<T> {
    // Subscribes the caller to the flow, so reads through FlowBackedState recompose it.
    val shown = collectAsState()
    return remember(this) { FlowBackedState(this, shown) }
}

/**
 * A value set here reaches readers only once collection delivers it, so a read right after a set
 * can still give the old value.
 */
private class FlowBackedState<T>(private val flow: MutableStateFlow<T>, private val shown: State<T>) : MutableState<T> {
    override var value: T
        get() = shown.value
        set(value) { flow.value = value }
    override fun component1(): T = value
    /**
     * The setter from destructuring also writes through to the flow.
     */
    override fun component2(): (T) -> Unit = { value = it }
}
