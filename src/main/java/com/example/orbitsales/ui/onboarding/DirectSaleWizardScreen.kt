/*
 * Runs the direct cash sale as a three-step wizard driven by the view model's currentStep flow,
 * and the body chooses the product, IMEI or payment step from its value. Each step collects the
 * view model's flows and writes user input straight back into them, so the sale's product, IMEI
 * and payer number live in the view model across steps. The top bar's back button lowers
 * currentStep and only calls the exit action from the first step. The payment step's completion
 * button calls the same action.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.ui.components.BarcodeScanner

/**
 * The direct cash sale: an in-stock product, its device's IMEI, the mobile-money payment, the
 * confirmed sale. [action] leaves for the dashboard (back from the first step, or after the sale).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun directSaleWizardScreen(action: NavActionLambda, viewModel: DirectSaleViewModel) {
    // Collected here so the back button acts on the current step: at step 3 a tap sets 2, while at
    // step 1, or any lower value, it calls action() instead.
    val step by viewModel.currentStep.collectAsState()
    Scaffold(topBar = {
        TopAppBar(title = { Text("Direct Cash Sale") }, navigationIcon = {
            IconButton(onClick = { if (step > 1) viewModel.currentStep.value = step - 1 else action() }, content = backIconButtonLambda)
        })
    }) { padding ->
        Box(Modifier.padding(padding)) { directSaleWizardBody(action, viewModel) }
    }
}

@Composable
fun directSaleWizardBody(action: NavActionLambda, viewModel: DirectSaleViewModel) {
    // Any value other than 1 or 2, such as 0 or 4, falls through to the payment step.
    when (viewModel.currentStep.collectAsState().value) {
        1 -> directSaleStep1Product(viewModel)
        2 -> directSaleStep2IMEI(viewModel)
        else -> directSaleStep3Payment(action, viewModel)
    }
}

/** Step 1: the products in stock with a cash price; tapping one selects it. */
@Composable
fun directSaleStep1Product(viewModel: DirectSaleViewModel) {
    val products by viewModel.products.collectAsState()
    val loading by viewModel.isLoadingProducts.collectAsState()
    // The title item always comes first. Loading is checked before emptiness, so while loading
    // only the indicator shows, even if earlier products are still held. Otherwise each product
    // gets one item built from the whole list and its index.
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        item(content = selectProductItemLambda)
        if (loading) item(content = loadingIndicatorItemLambda)
        else if (products.isEmpty()) item(content = noProductsItemLambda)
        else items(products.size) { with(DirectSaleStep1ItemContent(products, viewModel)) { invoke(it) } }
    }
}

@Composable
fun DirectSaleLiveDeviceCard(product: ProductResponse, onSelectProduct: () -> Unit) {
    // Any tap on the card runs onSelectProduct; the bottom padding spaces consecutive cards.
    Card(onClick = onSelectProduct, modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) { LiveDeviceCardContent(product) }
}

/** Step 2: scan or type the device's IMEI and check it is in stock for the chosen product. */
@Composable
fun directSaleStep2IMEI(viewModel: DirectSaleViewModel) {
    val scanned by viewModel.scannedImei.collectAsState()
    // The typed text is the view model's IMEI, which the sale is paid and confirmed with.
    val imeiText = remember(scanned) { mutableStateOf(scanned) }
    val imeiState by viewModel.imeiState.collectAsState()
    val product by viewModel.selectedProduct.collectAsState()
    // Requires exactly 15 characters, all digits: "490154203237518" passes, while 14 digits or a
    // space inside fails. It checks scanned, which imeiText is re-created from, so it matches what
    // the field shows.
    val isValid = scanned.length == 15 && scanned.all { it.isDigit() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Verify Device", style = MaterialTheme.typography.headlineMedium)
        product?.let { Text("${it.name} (${it.brand} ${it.model})", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        // A scan both stores the IMEI and starts verification at once. A typed edit only stores it
        // and calls resetImeiState, so typing never starts a check by itself.
        BarcodeScanner({ viewModel.scannedImei.value = it; viewModel.verifyImei(it) }, Modifier.fillMaxWidth().height(200.dp))
        OutlinedTextField(imeiText.value, { viewModel.scannedImei.value = it; viewModel.resetImeiState() }, Modifier.fillMaxWidth(),
            label = imeiLabelLambda, placeholder = imeiPlaceholderLambda, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
        DirectSaleImeiHint(isValid, imeiText)()
        // A Valid result offers its device card and the continue button, and an Invalid one shows
        // the failure card. Any other state shows the verify button, which is disabled while
        // Verifying so a second check cannot start during one.
        when (val state = imeiState) {
            is ImeiState.Valid -> {
                Card(Modifier.fillMaxWidth()) { DirectSaleImeiVerifiedContent(state) }
                Button(DirectSaleViewModelAction(viewModel, 3), Modifier.fillMaxWidth(), content = continueToPaymentLabelLambda)
            }
            is ImeiState.Invalid -> Card(Modifier.fillMaxWidth()) { DirectSaleImeiFailedContent(state) }
            else -> Button(ClickActionLambda(viewModel, 17, imeiText), Modifier.fillMaxWidth(), enabled = isValid && state != ImeiState.Verifying,
                content = verifyImeiButtonLabelLambda)
        }
        // The clear button appears only after a result, whether valid or not, and runs
        // DirectSaleViewModelAction with 0.
        if (imeiState is ImeiState.Invalid || imeiState is ImeiState.Valid) {
            OutlinedButton(DirectSaleViewModelAction(viewModel, 0), Modifier.fillMaxWidth(), content = clearRescanButtonLabelLambda)
        }
    }
}

/** Step 3: the push payment to the customer's number, its wait, and the confirmed sale. */
@Composable
private fun directSaleStep3Payment(action: NavActionLambda, viewModel: DirectSaleViewModel) {
    // appConfig may be null, and then the payment mode label falls back to "Mobile Money".
    val config by viewModel.appConfig.collectAsState()
    val product by viewModel.selectedProduct.collectAsState()
    val imei by viewModel.scannedImei.collectAsState()
    val state by viewModel.paymentState.collectAsState()
    val code by viewModel.mpesaNumberCode.collectAsState()
    val number by viewModel.mpesaNumber.collectAsState()
    // Each holder is keyed on its flow value, so every new emission builds a fresh MutableState
    // holding it. The items therefore always receive holders that match the latest collected
    // value.
    val paymentState = remember(state) { mutableStateOf(state) }
    val phoneCode = remember(code) { mutableStateOf(code) }
    val phone = remember(number) { mutableStateOf(number) }
    val paymentMode = config?.paymentMethodLabel ?: "Mobile Money"
    // Two decimals in the default locale, so 1299.5 becomes "1299.50". A missing product or cash
    // price shows "N/A", and the currency below falls back to "USD".
    val price = product?.cashPrice?.let { "%.2f".format(it) } ?: "N/A"
    // Keyed on state, so each new payment state cancels the running effect and starts
    // DirectSaleStep3PaymentPolling again with the fresh holder.
    LaunchedEffect(state) { DirectSaleStep3PaymentPolling(viewModel, paymentState)() }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        item { DirectSalePaymentHeader(paymentMode) }
        item { DirectSalePaymentSummary(price, product?.cashPriceCurrency ?: "USD", imei) }
        // Idle and Failed share the phone field and send button, and Failed adds its error card
        // above them. Processing shows the message carried by that state.
        when (val s = state) {
            is PaymentState.Idle, is PaymentState.Failed -> {
                if (s is PaymentState.Failed) item { DirectSalePaymentError(paymentState) }
                item { DirectSalePaymentPhoneField(paymentMode, phoneCode, viewModel, phone) }
                item { DirectSaleSendStkPushButton(phone, viewModel) }
            }
            is PaymentState.Processing -> item { DirectSalePaymentProgress(s.message) }
            is PaymentState.AwaitingConfirmation -> item { DirectSalePaymentAwaiting(viewModel) }
            is PaymentState.Success -> item { DirectSaleCompleted(action, paymentState) }
        }
    }
}
