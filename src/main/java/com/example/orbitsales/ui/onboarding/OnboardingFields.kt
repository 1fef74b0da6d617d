package com.example.orbitsales.ui.onboarding

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse

// The click and menu actions the KYC fields name; both are the same classes under their other names.
typealias MutableStateAction = BooleanStateSetter
typealias OptionSelectAction = DropdownOptionClickAction

/** The options of a guarantor's relationship; "Other" opens the "Specify Relationship" field. */
internal val relationshipOptions = listOf("Spouse", "Parent", "Child", "Sibling", "Relative", "Friend", "Colleague", "Other")

@Composable
private fun FieldLabel(label: String) {
    Text(
        text = label,
        style = MaterialTheme.typography.labelMedium,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
    )
    Spacer(modifier = Modifier.height(8.dp))
}

/** A labelled single-line text field showing [text]; every edit goes to [onTextChange]. */
@Composable
fun StatefulTextField(label: String, placeholder: String, text: String, onTextChange: (String) -> Unit) {
    Column {
        FieldLabel(label)
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { StatefulTextFieldLambda(placeholder).Content() },
            shape = RoundedCornerShape(8.dp),
            singleLine = true
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/** A labelled field that opens a menu of [options]; the chosen option goes to [onValueChange]. */
@Composable
fun KycDropdown(label: String, options: List<String>, selectedValue: String, onValueChange: (String) -> Unit, placeholder: String) {
    val expanded = remember { mutableStateOf(false) }
    Column {
        FieldLabel(label)
        Box {
            OutlinedCard(onClick = MutableStateAction(expanded, 10), modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    KycDropdownText(selectedValue.ifEmpty { placeholder })(currentComposer, 0)
                    KycDropdownArrow(expanded)(currentComposer, 0)
                }
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = MutableStateAction(expanded, 11)) {
                KycDropdownMenuContent(options, onValueChange, expanded)(this, currentComposer, 0)
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/** A guarantor's relationship, picked from [relationshipOptions]. */
@Composable
fun RelationshipDropdown(value: String, onValueChange: (String) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    Column {
        FieldLabel("Relationship")
        Box {
            OutlinedCard(onClick = MutableStateAction(expanded, 10), modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (value.isEmpty()) SelectRelationshipTitle.instance() else Text(value)
                    RelationshipDropdownArrowLambda(expanded).Content()
                }
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = MutableStateAction(expanded, 11)) {
                RelationshipDropdownMenuLambda(relationshipOptions, onValueChange, expanded).Content()
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/** The date of birth: a field showing [value] that opens a date picker; OK sends the date as yyyy-MM-dd. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerField(value: String, onDateSelected: OnboardingViewModelCallback, modifier: Modifier?) {
    val showDialog = remember { mutableStateOf(false) }
    val datePickerState = rememberDatePickerState()
    Column(modifier ?: Modifier) {
        FieldLabel("Date of Birth")
        OutlinedCard(onClick = MutableStateAction(showDialog, 10), modifier = Modifier.fillMaxWidth().height(56.dp)) {
            DatePickerFieldLabel(value)(currentComposer, 0)
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
    if (showDialog.value) {
        DatePickerDialog(
            onDismissRequest = MutableStateAction(showDialog, 9),
            confirmButton = { DatePickerConfirmButton(datePickerState, onDateSelected, showDialog)(currentComposer, 0) },
            dismissButton = { DatePickerDismissButton(showDialog)(currentComposer, 0) }
        ) { DatePickerDialogContent(datePickerState)(this, currentComposer, 0) }
    }
}

/**
 * One photo to take with the camera. A tap asks for the CAMERA permission when it is missing, then
 * opens the camera on a new file; a taken picture's URI goes to [onPhotoTaken].
 */
@Composable
fun PhotoCaptureField(label: String, icon: ImageVector, photoUri: Uri?, onPhotoTaken: (Uri) -> Unit) {
    val context = LocalContext.current
    val tempUri = remember { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) tempUri.value?.let(onPhotoTaken)
    }
    lateinit var capture: () -> Any?
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) capture()
    }
    capture = androidx.compose.animation.core.PhotoCaptureLambda(context, cameraLauncher, permissionLauncher, tempUri, 2)
    // The whole card takes the photo until one is taken, as its add button does.
    Card(onClick = { capture() }, modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp), enabled = photoUri == null) {
        PhotoCaptureCardLambda(photoUri != null, { capture() }, label, icon).Content()
    }
}

/** A product of the branch; the selected one is outlined. */
@Composable
fun LiveDeviceCard(product: ProductResponse, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) { LiveDeviceCardContent(product) }
}

/** A plan of the expanded product; the chosen one is outlined. */
@Composable
fun PlanCard(plan: PlanResponse, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null
    ) { PlanCardLambda(plan).Content() }
}

@Composable
fun LabeledValueRow(key: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(key, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun InfoRow(key: String, value: String) = LabeledValueRow(key, value)

/** The credit check's error message, as the error card shows it. */
@Composable
fun ColumnScope.CreditErrorMessage(error: CreditCheckState.Error) = ErrorCardContent(error)(this, currentComposer, 0)

/** The income field's currency, after the amount. */
@Composable
fun Step3KycCurrencySuffix(currencyCode: String) = Step3KycCurrencySuffixText(currencyCode)(currentComposer, 0)

val incomePlaceholder: @Composable () -> Unit = { StatefulTextFieldLambda("e.g. 500").Content() }

/** The deposit still being processed: the provider's message. */
@Composable
fun ColumnScope.DepositStillProcessingContent(state: DepositState.StillProcessing) {
    Text(state.message, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** Leaving step 3 in WizardNextStepAction: the customer is created or updated, then the wizard moves on. */
suspend fun launchStep3Work(viewModel: OnboardingViewModel) = ConfirmCustomerAction(viewModel)()

/** Step 8 in WizardNextStepAction: the deposit is collected. */
suspend fun launchStep8Work(viewModel: OnboardingViewModel) = CollectDepositAction(viewModel)()
