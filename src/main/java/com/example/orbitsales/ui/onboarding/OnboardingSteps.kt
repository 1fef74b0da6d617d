/*
 * Renders the nine screens of a customer onboarding wizard with Jetpack Compose: credit pre-check,
 * device and plan choice, KYC details, document photos, contract signature, IMEI verification,
 * submission, deposit collection and account activation. Each public step function reads the
 * OnboardingViewModel's flows through collectAsMutableState and lays them out in a LazyColumn or a
 * vertically scrolling Column, so a flow change recomposes that step. Most internal helpers are
 * thin adapters. They either build an item lambda and invoke it in place on the current
 * LazyItemScope, or return a LazyItemScope lambda for a list builder to place. Step 1 keeps typed
 * input in local remembered state, while steps 3, 6, 8 and 9 bind their fields to view-model
 * state, and steps 7, 8 and 9 start side effects from LaunchedEffect blocks.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.CreditPreCheckResponse
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.getphone.R
import com.example.orbitsales.theme.Blush
import com.example.orbitsales.theme.LightOnPrimary
import com.example.orbitsales.ui.components.BarcodeScanner
import com.example.orbitsales.ui.components.SignaturePad
import kotlinx.coroutines.delay

// ── Step 1: credit scoring ─────────────────────────────────────────────────────

@Composable
fun Step1PreCheck(viewModel: OnboardingViewModel) {
    // The five inputs live only in remember, not rememberSaveable, so they start over whenever
    // this step leaves and re-enters composition, and they do not survive a configuration change.
    val idNumber = remember { mutableStateOf("") }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    // Only the country code is prefilled, with "+252"; the phone digits and every other field
    // start empty.
    val countryCode = remember { mutableStateOf("+252") }
    val phone = remember { mutableStateOf("") }
    // Credit, loading and pre-check result states come from the view model and are handed,
    // together with the local fields, to OnboardingStepContent, which builds the whole list.
    val creditState = viewModel.creditState.collectAsMutableState()
    val preCheckLoading = viewModel.preCheckLoading.collectAsMutableState()
    val preCheckResult = viewModel.preCheckResult.collectAsMutableState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        content = OnboardingStepContent(idNumber, firstName, lastName, countryCode, phone, creditState, viewModel, preCheckLoading, preCheckResult)
    )
}

/**
 * A single shared instance taken from CreditScoringHeaderContent.instance, so every composition
 * reuses the same header content object.
 */
internal val creditScoringHeader = CreditScoringHeaderContent.instance

/**
 * Builds the national ID item from the placeholder text and the idNumber state and renders it at
 * once; the same MutableState is also passed to Step1CreditCheckButton, so typed text and the
 * button share one value.
 */
@Composable
internal fun Step1NationalIdField(placeholder: String, idNumber: MutableState<String>) =
    Step1NationalIdItemLambda(placeholder, idNumber).Content()

@Composable
internal fun Step1FirstNameField(firstName: MutableState<String>) = Step1FirstNameItemLambda(firstName).Content()

/**
 * Unlike the two fields above, this helper and the Step 1 helpers after it are LazyItemScope
 * extensions: the item lambda from LastNameFieldItem is invoked in place with this scope and the
 * current composer.
 */
@Composable
internal fun LazyItemScope.Step1LastNameField(lastName: MutableState<String>) =
    LastNameFieldItem(lastName)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Step1PhoneField(countryCode: MutableState<String>, phone: MutableState<String>) =
    PhoneNumberFieldItem(countryCode, phone)(this, currentComposer, 0)

/**
 * Receives every Step 1 input state plus the credit state and the view model, so the button works
 * on the values exactly as typed, with the country code kept apart from the phone number.
 */
@Composable
internal fun LazyItemScope.Step1CreditCheckButton(
    idNumber: MutableState<String>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>,
    creditState: MutableState<CreditCheckState>, viewModel: OnboardingViewModel, countryCode: MutableState<String>,
) = CreditCheckButtonItem(idNumber, firstName, lastName, phone, creditState, viewModel, countryCode)(this, currentComposer, 0)

/**
 * Each result card below starts with a 16dp spacer to set it apart from the form; this one takes a
 * ResumeAvailable state and also gets the view model.
 */
@Composable
internal fun LazyItemScope.Step1ResumeCard(state: CreditCheckState.ResumeAvailable, viewModel: OnboardingViewModel) {
    Spacer(Modifier.height(16.dp))
    ResumeOnboardingCardItem(state, viewModel)(this, currentComposer, 0)
}

/**
 * Takes only the CustomerFound state and no view model.
 */
@Composable
internal fun LazyItemScope.Step1CustomerFoundCard(state: CreditCheckState.CustomerFound) {
    Spacer(Modifier.height(16.dp))
    CustomerFoundCardItem(state)(this, currentComposer, 0)
}

/**
 * Kept as a lambda value rather than a function because it needs no input: the text is fixed and
 * the card background is the theme's primary colour at 10% alpha.
 */
internal val step1NewCustomerCard: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
    ) {
        Column(Modifier.padding(16.dp)) {
            Text("New Customer", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
            Text("No customer has this phone number; the customer is registered in the KYC step.", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Error card for a CreditCheckState.Error, with the same 16dp lead-in as the other result cards.
 */
@Composable
internal fun LazyItemScope.Step1CreditErrorCard(state: CreditCheckState.Error) {
    Spacer(Modifier.height(16.dp))
    CreditErrorCard(state)
}

/**
 * Loading placeholder: a 16dp spacer, then the shared CardSurfaceContent.instance invoked on this
 * scope.
 */
internal val step1PreCheckLoading: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
    CardSurfaceContent.instance(this)
}

/**
 * Shows the pre-check response through CreditOutcomeCard after the usual 16dp gap.
 */
@Composable
internal fun LazyItemScope.Step1PreCheckResultCard(result: CreditPreCheckResponse) {
    Spacer(Modifier.height(16.dp))
    CreditOutcomeCard(result)
}

// ── Step 2: device and plan ────────────────────────────────────────────────────

@Composable
fun Step2DeviceCatalog(viewModel: OnboardingViewModel) {
    // LoadProductsAction(viewModel) is called on every composition of this step, before any of the
    // flows are read.
    LoadProductsAction(viewModel)
    val products = viewModel.products.collectAsMutableState()
    val plans = viewModel.plans.collectAsMutableState()
    val plansLoading = viewModel.plansLoading.collectAsMutableState()
    val selectedProduct = viewModel.selectedProduct.collectAsMutableState()
    // Holds the id of the expanded product row and starts as null; being local and remembered, it
    // returns to null each time the step is re-entered.
    val expandedProductId = remember { mutableStateOf<String?>(null) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        content = ProductListContent(products, expandedProductId, viewModel, plansLoading, plans, selectedProduct)
    )
}

/**
 * Header and loading indicator are shared values, reused by every composition of the product list.
 */
internal val deviceSelectionHeader = DeviceSelectionHeaderContent.instance
internal val productsLoadingIndicator = LoadingIndicatorContent

/**
 * Takes the same product list that ProductListItem indexes into and wraps it in ItemIndexLookup.
 */
internal fun ProductListContentType(items: List<ProductResponse>) = ItemIndexLookup(items)

/**
 * Returns an index-taking item lambda; each call forwards its index, together with the same shared
 * states, to DeviceItemContent, so every row receives the same expandedProductId, plans and
 * selectedProduct.
 */
internal fun ProductListItem(
    items: List<ProductResponse>,
    expandedProductId: MutableState<String?>,
    viewModel: OnboardingViewModel,
    plansLoading: MutableState<Boolean>,
    plans: MutableState<List<com.example.orbitsales.data.network.PlanResponse>>,
    selectedProduct: MutableState<SelectedProduct?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    DeviceItemContent(items, expandedProductId, viewModel, plansLoading, plans, selectedProduct)(this, index)
}

// ── Step 3: KYC ────────────────────────────────────────────────────────────────

@Composable
fun Step3KycForm(viewModel: OnboardingViewModel) {
    // Currency comes from the selected plan; with no product, no plan or a null plan currency it
    // falls back to the default_currency string resource.
    val selectedProduct by viewModel.selectedProduct.collectAsMutableState()
    val currency = selectedProduct?.plan?.currency ?: stringResource(R.string.default_currency)
    // Every KYC field is passed as its own collected state, positionally; most of them are
    // MutableState<String>, so a swap of two arguments would still compile and quietly bind the
    // wrong fields.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        content = Step3KycLazyContent(
            viewModel.kycError.collectAsMutableState(),
            viewModel.kycFirstName.collectAsMutableState(),
            viewModel,
            viewModel.kycLastName.collectAsMutableState(),
            viewModel.kycDob.collectAsMutableState(),
            viewModel.kycGender.collectAsMutableState(),
            viewModel.kycPhoneCode.collectAsMutableState(),
            viewModel.kycPhone.collectAsMutableState(),
            viewModel.kycAltPhoneCode.collectAsMutableState(),
            viewModel.kycAltPhone.collectAsMutableState(),
            viewModel.kycEmploymentStatus.collectAsMutableState<String?>(),
            currency,
            viewModel.kycMonthlyHouseholdIncome.collectAsMutableState(),
            viewModel.kycMaritalStatus.collectAsMutableState<String?>(),
            viewModel.kycRegion.collectAsMutableState(),
            viewModel.kycNeighbourhood.collectAsMutableState(),
            viewModel.kycStreet.collectAsMutableState(),
            viewModel.kycGuarantor1FirstName.collectAsMutableState(),
            viewModel.kycGuarantor1LastName.collectAsMutableState(),
            viewModel.kycGuarantor1Relationship.collectAsMutableState(),
            viewModel.kycGuarantor1RelationshipOther.collectAsMutableState(),
            viewModel.kycGuarantor1Region.collectAsMutableState(),
            viewModel.kycGuarantor1Neighbourhood.collectAsMutableState(),
            viewModel.kycGuarantor1Street.collectAsMutableState(),
            viewModel.kycGuarantor1PhoneCode.collectAsMutableState(),
            viewModel.kycGuarantor1Phone.collectAsMutableState(),
            viewModel.kycGuarantor2FirstName.collectAsMutableState(),
            viewModel.kycGuarantor2LastName.collectAsMutableState(),
            viewModel.kycGuarantor2Relationship.collectAsMutableState(),
            viewModel.kycGuarantor2RelationshipOther.collectAsMutableState(),
            viewModel.kycGuarantor2Region.collectAsMutableState(),
            viewModel.kycGuarantor2Neighbourhood.collectAsMutableState(),
            viewModel.kycGuarantor2Street.collectAsMutableState(),
            viewModel.kycGuarantor2PhoneCode.collectAsMutableState(),
            viewModel.kycGuarantor2Phone.collectAsMutableState(),
        )
    )
}

/**
 * Passes only the current error text, which may be null, not the state object.
 */
@Composable
internal fun LazyItemScope.KycErrorItem(kycError: MutableState<String?>) = KycDetailsItem(kycError.value)

/**
 * FirstNameField passes the current string only, while LastNameField and the other personal-detail
 * helpers below pass the MutableState itself and invoke the returned item lambda in place.
 */
@Composable
internal fun LazyItemScope.FirstNameField(state: MutableState<String>, viewModel: OnboardingViewModel) = FirstNameItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.LastNameField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycLastNameItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.DobField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycDobItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.KycGenderField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGenderItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.PhoneField(code: MutableState<String>, viewModel: OnboardingViewModel, phone: MutableState<String>) =
    Step3KycPhoneItem(code, viewModel, phone)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.AltPhoneField(code: MutableState<String>, viewModel: OnboardingViewModel, phone: MutableState<String>) =
    Step3KycAltPhoneItem(code, viewModel, phone)(this, currentComposer, 0)

/**
 * Title in the primary colour followed by a 12dp gap; each section below pairs a 16dp
 * SectionSpacer with one of these headers, giving each block of fields a gap and then a title.
 */
@Composable
private fun SectionHeader(title: String) {
    Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(12.dp))
}

@Composable
private fun SectionSpacer() = Spacer(Modifier.height(16.dp))

@Composable
internal fun EmploymentSectionSpacer() = SectionSpacer()

@Composable
internal fun EmploymentSectionHeader() = SectionHeader("Household & Employment")

/**
 * remember keyed on state.value builds a fresh local state whenever the view-model value changes,
 * showing null as an empty string; an edit held only in status is replaced the next time that
 * value changes.
 */
@Composable
internal fun LazyItemScope.KycEmploymentStatusField(state: MutableState<String?>, viewModel: OnboardingViewModel) {
    val status = remember(state.value) { mutableStateOf(state.value ?: "") }
    Step3KycEmploymentStatusItem(status, viewModel)(this, currentComposer, 0)
}

/**
 * The income item lambda takes only the scope, and receives the currency already resolved in
 * Step3KycForm.
 */
@Composable
internal fun LazyItemScope.KycMonthlyHouseholdIncomeField(currency: String, state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycIncomeItem(currency, state, viewModel)(this)

/**
 * A null marital status reaches MaritalStatusItem as an empty string.
 */
@Composable
internal fun LazyItemScope.KycMaritalStatusField(state: MutableState<String?>, viewModel: OnboardingViewModel) =
    MaritalStatusItem(state.value ?: "", viewModel)

@Composable
internal fun AddressSectionSpacer() = SectionSpacer()

@Composable
internal fun AddressSectionHeader() = SectionHeader("Address")

/**
 * Address fields pass only the current value of each state.
 */
@Composable
internal fun LazyItemScope.RegionField(state: MutableState<String>, viewModel: OnboardingViewModel) = RegionItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.NeighbourhoodField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    NeighbourhoodItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.StreetField(state: MutableState<String>, viewModel: OnboardingViewModel) = StreetItem(state.value, viewModel)

@Composable
internal fun Guarantor1SectionSpacer() = SectionSpacer()

@Composable
internal fun Guarantor1SectionHeader() = SectionHeader("Guarantor 1")

/**
 * Guarantor 1 helpers hand over plain current values, whereas the Guarantor 2 helpers further down
 * hand over the MutableState objects and invoke their item lambdas in place.
 */
@Composable
internal fun LazyItemScope.Guarantor1FirstNameField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorFirstNameItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.Guarantor1LastNameField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorLastNameItem(state.value, viewModel)

/**
 * The relationship and its "other" text are separate states, each rendered by its own item.
 */
@Composable
internal fun LazyItemScope.Guarantor1RelationshipField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorDetailItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.Guarantor1RelationshipOtherField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    RelationshipItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.Guarantor1RegionField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorRegionItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.Guarantor1NeighbourhoodField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorNeighbourhoodItem(state.value, viewModel)

@Composable
internal fun LazyItemScope.Guarantor1StreetField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    GuarantorStreetItem(state.value, viewModel)

/**
 * Code and number reach GuarantorPhoneItem as two separate current values.
 */
@Composable
internal fun LazyItemScope.Guarantor1PhoneField(code: MutableState<String>, viewModel: OnboardingViewModel, phone: MutableState<String>) =
    GuarantorPhoneItem(code.value, phone.value, viewModel)

@Composable
internal fun Guarantor2SectionSpacer() = SectionSpacer()

@Composable
internal fun Guarantor2SectionHeader() = SectionHeader("Guarantor 2")

/**
 * Each Guarantor 2 helper passes its state and the view model, then runs the returned item lambda
 * with this scope and the current composer.
 */
@Composable
internal fun LazyItemScope.Guarantor2FirstNameField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2FirstNameItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2LastNameField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2LastNameItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2RelationshipField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2RelationshipItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2RelationshipOtherField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2RelationshipOtherItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2RegionField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2RegionItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2NeighbourhoodField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2NeighbourhoodItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2StreetField(state: MutableState<String>, viewModel: OnboardingViewModel) =
    Step3KycGuarantor2StreetItem(state, viewModel)(this, currentComposer, 0)

@Composable
internal fun LazyItemScope.Guarantor2PhoneField(code: MutableState<String>, viewModel: OnboardingViewModel, phone: MutableState<String>) =
    Step3KycGuarantor2PhoneItem(code, viewModel, phone)(this, currentComposer, 0)

// ── Step 4: photos ─────────────────────────────────────────────────────────────

@Composable
fun Step4Review(viewModel: OnboardingViewModel) {
    // The entire list content is OnboardingViewModelCallback built with the view model and index
    // 0.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp), content = OnboardingViewModelCallback(viewModel, 0))
}

/**
 * Title, a description at 60% alpha of the background text colour, then a 24dp gap before the
 * first photo item.
 */
internal val documentCaptureHeader: @Composable LazyItemScope.() -> Unit = {
    Text("Document Capture", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
    Spacer(Modifier.height(8.dp))
    Text(
        "Photograph the customer's ID (front and back) and the customer.",
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(Modifier.height(24.dp))
}

/**
 * Small footnote in the surface-variant colour.
 */
internal val documentCaptureFootnote: @Composable LazyItemScope.() -> Unit = {
    Text(
        "* Required. Photos are uploaded when the application is submitted.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Each of the four photo factories closes over the view model and renders its Step4 item on this
 * scope: ID front, ID back, customer photo and selfie.
 */
internal fun idFrontPhotoItem(viewModel: OnboardingViewModel): @Composable LazyItemScope.() -> Unit = { Step4IdFrontItem(viewModel)(this) }
internal fun idBackPhotoItem(viewModel: OnboardingViewModel): @Composable LazyItemScope.() -> Unit = { Step4IdBackItem(viewModel)(this) }
internal fun customerPhotoItem(viewModel: OnboardingViewModel): @Composable LazyItemScope.() -> Unit = { Step4CustomerPhotoItem(viewModel)(this) }
internal fun selfiePhotoItem(viewModel: OnboardingViewModel): @Composable LazyItemScope.() -> Unit = { Step4SelfieItem(viewModel)(this) }

// ── Step 5: contract and signature ─────────────────────────────────────────────

@Composable
fun Step5Contract(viewModel: OnboardingViewModel) {
    // appConfig and selectedProduct may be null; every use below either has a fallback or is
    // skipped.
    val appConfig by viewModel.appConfig.collectAsMutableState()
    val selectedProduct by viewModel.selectedProduct.collectAsMutableState()
    val isSigned by viewModel.isSigned.collectAsMutableState()
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Contract & Signature", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // heightIn(max = 300.dp) caps the contract card's height inside the scrolling column,
        // however long the terms are.
        Card(modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp)) {
            // With no config loaded, the card receives an empty string.
            Step5ContractCardContent(appConfig?.contractTerms ?: "")
        }
        Spacer(Modifier.height(16.dp))
        // Device, plan and deposit rows appear only when a product is selected, and the plan and
        // deposit rows also need a plan.
        selectedProduct?.let { selected ->
            LabeledValueRow(key = "Device", value = selected.product.name)
            selected.plan?.let { plan ->
                val currency = plan.currency ?: stringResource(R.string.default_currency)
                LabeledValueRow(key = "Plan", value = plan.name)
                // Deposit is shown with two decimals after the currency, e.g. depositAmount 49.5
                // with currency "USD" gives "USD 49.50".
                LabeledValueRow(key = "Deposit", value = "$currency ${"%.2f".format(plan.depositAmount)}")
            }
            Spacer(Modifier.height(16.dp))
        }
        Text("Customer Signature", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        // The pad gets OnboardingWizardComposable(viewModel); the check mark below depends only on
        // the view model's isSigned flag.
        SignaturePad(OnboardingWizardComposable(viewModel))
        if (isSigned) Text("✓ Signed", color = LightOnPrimary, style = MaterialTheme.typography.bodyMedium)
    }
}

// ── Step 6: IMEI ───────────────────────────────────────────────────────────────

@Composable
fun Step6Imei(viewModel: OnboardingViewModel) {
    // scannedImei stays a MutableState rather than a delegated value because the hint and the
    // verify click action receive the state object itself.
    val scannedImei = viewModel.scannedImei.collectAsMutableState()
    val imeiState by viewModel.imeiState.collectAsMutableState()
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("Device Verification", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // A scanned code is stored as read and verified at once.
        BarcodeScanner(OnboardingViewModelCallback(viewModel, 2), Modifier.fillMaxWidth().height(200.dp))
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = scannedImei.value,
            onValueChange = OnboardingViewModelCallback(viewModel, 3),
            modifier = Modifier.fillMaxWidth(),
            label = { Text("IMEI (15 digits)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        // The hint receives whether verification is running and the IMEI state.
        ImeiValidationHint(imeiState is ImeiState.Verifying, scannedImei)
        Spacer(Modifier.height(8.dp))
        // Verify is enabled only for exactly 15 characters and no verification in progress, e.g.
        // 14 digits keep it disabled, and so does the Verifying state after a tap.
        Button(
            onClick = androidx.compose.foundation.text.input.internal.ClickActionLambda(viewModel, 18, scannedImei),
            modifier = Modifier.fillMaxWidth(),
            enabled = scannedImei.value.length == 15 && imeiState !is ImeiState.Verifying
        ) {
            Text("Verify IMEI")
        }
        Spacer(Modifier.height(16.dp))
        // Binding imeiState to a local val lets the Valid and Invalid branches smart-cast and hand
        // the state to their blocks; any other state, including the initial one, shows nothing.
        when (val state = imeiState) {
            is ImeiState.Verifying -> CircularProgressIndicator()
            is ImeiState.Valid -> Card(colors = CardDefaults.cardColors(containerColor = LightOnPrimary.copy(alpha = 0.1f))) { ImeiValidBlock(state) }
            is ImeiState.Invalid -> Card(colors = CardDefaults.cardColors(containerColor = Blush.copy(alpha = 0.1f))) { ImeiInvalidBlock(state) }
            else -> {}
        }
        Spacer(Modifier.height(8.dp))
        // Clear / Re-scan has no enabled condition, so it stays active even while verifying.
        OutlinedButton(onClick = OnboardingViewModelAction(viewModel, 2)) { Text("Clear / Re-scan") }
    }
}

// ── Step 7: submission ─────────────────────────────────────────────────────────

@Composable
fun Step7Submission(viewModel: OnboardingViewModel) {
    val submissionState = viewModel.submissionState.collectAsMutableState()
    // LaunchedEffect(Unit) starts submissionResultEffect once when the step enters composition,
    // not on later state changes; it gets the MutableState so it can read values that arrive
    // afterwards.
    LaunchedEffect(Unit) { submissionResultEffect(viewModel, submissionState) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text("Submission", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // Success shows the application id and lists flagged items only when there are any; Error
        // shows the message block and Retry; every other state, including before any result, shows
        // a spinner.
        when (val state = submissionState.value) {
            is SubmissionState.Success -> Card(colors = CardDefaults.cardColors(containerColor = LightOnPrimary.copy(alpha = 0.1f))) {
                Text("✓ Application ${state.application.id} submitted", Modifier.padding(16.dp), color = LightOnPrimary)
                if (state.application.flaggedItems.isNotEmpty()) SubmissionFlaggedItems(state.application.flaggedItems)
            }
            is SubmissionState.Error -> {
                Card(colors = CardDefaults.cardColors(containerColor = Blush.copy(alpha = 0.1f))) { SubmissionErrorBlock(submissionState) }
                Spacer(Modifier.height(8.dp))
                // Retry runs OnboardingViewModelAction with index 1.
                Button(onClick = OnboardingViewModelAction(viewModel, 1)) { Text("Retry") }
            }
            else -> CircularProgressIndicator()
        }
    }
}

// ── Step 8: deposit ────────────────────────────────────────────────────────────

@Composable
fun Step8Deposit(viewModel: OnboardingViewModel) {
    val selectedProduct by viewModel.selectedProduct.collectAsMutableState()
    val appConfig by viewModel.appConfig.collectAsMutableState()
    val depositState = viewModel.depositState.collectAsMutableState()
    // With no plan, amounts become "0.00", duration 0 and names empty, so the screen still
    // renders.
    val plan = selectedProduct?.plan
    val currency = plan?.currency ?: stringResource(R.string.default_currency)
    // Keyed on depositState.value, so every state change cancels this effect and starts it again
    // with rounds back at 0; the loop ends as soon as the state is neither AwaitingConfirmation
    // nor StillProcessing.
    LaunchedEffect(depositState.value) {
        var rounds = 0
        while (depositState.value is DepositState.AwaitingConfirmation || depositState.value is DepositState.StillProcessing) {
            delay(5000)
            // The check runs after each delay, so the first poll comes 5 s after the effect
            // starts; 75 rounds × 5 s = 375 s before the switch to StillProcessing, which restarts
            // the effect, and since that test needs AwaitingConfirmation, StillProcessing then
            // polls every 5 s with no limit.
            viewModel.checkDepositStatus()
            // Unconfirmed after about six minutes: the agent is told it is still being processed.
            if (++rounds == 75 && depositState.value is DepositState.AwaitingConfirmation) viewModel.markDepositAsStillProcessing()
        }
    }
    // Arguments are positional and mostly strings, so their order must match DepositStepContent;
    // amounts are preformatted to two decimals and the payment label falls back to "Mobile Money".
    val content = DepositStepContent(
        "%.2f".format(plan?.depositAmount ?: 0.0),
        currency,
        appConfig?.paymentMethodLabel ?: "Mobile Money",
        viewModel.mpesaNumberCode.collectAsMutableState(),
        viewModel,
        viewModel.mpesaNumber.collectAsMutableState(),
        selectedProduct?.product?.name ?: "",
        plan?.name ?: "",
        plan?.durationMonths ?: 0,
        "%.2f".format(plan?.installmentAmount ?: 0.0),
        depositState
    )
    // content(this) adds the step's items to this list, then a Check Status item is appended only
    // while StillProcessing, letting the agent poll by hand on top of the 5-second loop.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        content(this)
        if (depositState.value is DepositState.StillProcessing) item {
            OutlinedButton(onClick = viewModel::checkDepositStatus, modifier = Modifier.padding(top = 8.dp)) { Text("Check Status") }
        }
    }
}

/**
 * amount arrives already formatted, e.g. "49.50".
 */
internal fun depositHeaderItem(amount: String): @Composable LazyItemScope.() -> Unit = {
    Text("Collect Deposit", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
    Text("Amount due: $amount", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(16.dp))
}

/**
 * Shows label and currency together, e.g. "Mobile Money (USD)".
 */
internal fun depositPaymentMethodItem(currency: String, paymentMethodLabel: String): @Composable LazyItemScope.() -> Unit = {
    LabeledValueRow(key = "Payment method", value = "$paymentMethodLabel ($currency)")
}

/**
 * Shows the current code and number, and sends edits to OnboardingFieldUpdater with indexes 10 for
 * the code and 11 for the number.
 */
internal fun depositPhoneItem(
    amount: String, code: MutableState<String>, viewModel: OnboardingViewModel, phone: MutableState<String>,
): @Composable LazyItemScope.() -> Unit = {
    com.example.orbitsales.ui.components.PhoneInputField(
        code.value, OnboardingFieldUpdater(viewModel, 10), phone.value, OnboardingFieldUpdater(viewModel, 11),
        "Mobile Money Number", Modifier.fillMaxWidth()
    )
}

/**
 * Plan and installment rows combine the values, e.g. "Basic (12 months)" and "USD 25.00".
 */
internal fun depositDeviceAndPlanItem(
    productName: String, planName: String, durationMonths: Int, currency: String, paymentMethodLabel: String, installmentAmount: String,
): @Composable LazyItemScope.() -> Unit = {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            LabeledValueRow(key = "Device", value = productName)
            LabeledValueRow(key = "Plan", value = "$planName ($durationMonths months)")
            LabeledValueRow(key = "Installment", value = "$currency $installmentAmount")
        }
    }
}

/**
 * Fixed hint under the deposit details, followed by a 16dp gap.
 */
internal val depositConfirmHint: @Composable LazyItemScope.() -> Unit = {
    Text(
        "The customer confirms the payment on their phone.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    Spacer(Modifier.height(16.dp))
}

/**
 * Fixed status texts for the sending and the awaiting phases of the deposit.
 */
internal val depositSendingText: @Composable LazyItemScope.() -> Unit = { Text("Sending the payment request...") }
internal val depositAwaitingText: @Composable LazyItemScope.() -> Unit = { Text("Waiting for the customer to confirm the payment...") }


// ── Step 9: activation ─────────────────────────────────────────────────────────

@Composable
fun Step9Activation(viewModel: OnboardingViewModel) {
    val tempPin = viewModel.tempPin.collectAsMutableState()
    val activationState = viewModel.activationState.collectAsMutableState()
    // Computed once per composition; it both disables the button and picks its label.
    val activating = activationState.value is ActivationState.Activating
    // Keyed on activationState.value, so on each change into Success it runs
    // OnboardingViewModelAction with index 4, the same action the skip button below uses.
    LaunchedEffect(activationState.value) {
        if (activationState.value is ActivationState.Success) OnboardingViewModelAction(viewModel, 4)()
    }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text("Account Activation", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        // PIN edits go through OnboardingViewModelCallback with index 1; the NumberPassword
        // keyboard type only selects the input keyboard.
        OutlinedTextField(
            value = tempPin.value,
            onValueChange = OnboardingViewModelCallback(viewModel, 1),
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Temporary PIN (4 digits)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true
        )
        // The error block is shown only in the Error state.
        if (activationState.value is ActivationState.Error) ActivationError(activationState)
        Spacer(Modifier.height(8.dp))
        // Enabled only for exactly 4 characters while not activating, e.g. "123" keeps it
        // disabled.
        Button(
            onClick = OnboardingViewModelAction(viewModel, 0),
            modifier = Modifier.fillMaxWidth(),
            enabled = tempPin.value.length == 4 && !activating
        ) { ActivateButtonLabel(activating, tempPin) }
        // The skip button has no enabled condition, so it works even while activation is running.
        TextButton(onClick = OnboardingViewModelAction(viewModel, 4), content = SkipToSummaryButtonLabel.instance)
    }
}
