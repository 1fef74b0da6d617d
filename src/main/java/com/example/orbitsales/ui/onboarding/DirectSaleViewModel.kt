/*
 * Runs a direct sale in steps. The product list loads when the view model is created, picking a
 * product moves to step 2, the IMEI is checked against device records, and then an STK push is
 * sent to the entered phone number. The payment result can arrive three ways: from the push
 * response itself, from a five-second polling loop, or from updates on the payment update bus.
 * Every route that sees completion calls confirmDirectSale, which refuses to run twice.
 * paymentIntentId ties the bus and the polling to the intent started by the last push.
 */
package com.example.orbitsales.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.DirectSaleConfirmRequest
import com.example.orbitsales.data.network.DirectSaleStkPushRequest
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.network.TenantAppConfigResponse
import com.example.orbitsales.fcm.PaymentUpdateBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class DirectSaleViewModel @Inject constructor(
    private val repository: OrbitRepository,
    private val paymentUpdateBus: PaymentUpdateBus
) : ViewModel() {

    private var paymentIntentId: String? = null

    /**
     * Writable from outside; selectProduct is the only shown code that moves it, to 2.
     */
    val currentStep = MutableStateFlow(1)

    private val _appConfig = MutableStateFlow<TenantAppConfigResponse?>(null)
    val appConfig: StateFlow<TenantAppConfigResponse?> = _appConfig.asStateFlow()

    // products
    private val _products = MutableStateFlow<List<ProductResponse>>(emptyList())
    val products: StateFlow<List<ProductResponse>> = _products.asStateFlow()

    private val _selectedProduct = MutableStateFlow<ProductResponse?>(null)
    val selectedProduct: StateFlow<ProductResponse?> = _selectedProduct.asStateFlow()

    private val _isLoadingProducts = MutableStateFlow(false)
    val isLoadingProducts: StateFlow<Boolean> = _isLoadingProducts.asStateFlow()

    // IMEI
    val scannedImei = MutableStateFlow("")
    /**
     * Idle until verifyImei runs, and set back to Idle only by resetImeiState.
     */
    private val _imeiState = MutableStateFlow<ImeiState>(ImeiState.Idle)
    val imeiState: StateFlow<ImeiState> = _imeiState.asStateFlow()

    // Phone
    private val defaultPhoneCode = "+252"
    /**
     * Joined with mpesaNumber by PhoneNumberFormatter when the push is sent.
     */
    val mpesaNumberCode = MutableStateFlow(defaultPhoneCode)
    val mpesaNumber = MutableStateFlow("")

    // Payment
    private val _paymentState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val paymentState: StateFlow<PaymentState> = _paymentState.asStateFlow()

    /**
     * Holds at most one polling loop, because startPaymentPolling cancels the previous one and bus
     * results cancel it too.
     */
    private var pollJob: Job? = null
    /**
     * confirmDirectSale checks whether this job is still active, so it never starts a second
     * confirmation.
     */
    private var confirmJob: Job? = null
    // Kept until the backend answers, so a retry after a network error cannot start a second payment.
    private var stkPushIdempotencyKey: String? = null
    /**
     * Counts failed status requests in a row. Each successful request and each new polling loop
     * resets it.
     */
    private var consecutivePollingErrors = 0

    init {
        fetchAppConfig()
        fetchProducts()
        // Collects for as long as viewModelScope lives. Updates that arrive before any push, or
        // that carry another intent id, are ignored. Statuses other than the three below leave the
        // state unchanged.
        viewModelScope.launch {
            paymentUpdateBus.updates.collect { update ->
                if (paymentIntentId != null && update.intentId == paymentIntentId) {
                    when (update.status) {
                        "completed" -> {
                            // The loop is cancelled first so it cannot write a Failed or timeout
                            // state over the result from the bus.
                            pollJob?.cancel()
                            confirmDirectSale(paymentIntentId!!)
                            return@collect
                        }

                        "failed" -> {
                            pollJob?.cancel()
                            _paymentState.value =
                                PaymentState.Failed(update.errorMessage ?: "Payment failed or was rejected.")
                            return@collect
                        }

                        "cancelled" -> {
                            pollJob?.cancel()
                            _paymentState.value = PaymentState.Failed("Payment was cancelled.")
                            return@collect
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the IMEI and intent id, and on success stores the response id as the transaction id.
     * Any exception, including an HTTP error, becomes Failed with its message.
     */
    private fun confirmDirectSale(intentId: String) {
        // A sale being confirmed or already confirmed is not confirmed again by a later push or check.
        if (confirmJob?.isActive == true || _paymentState.value is PaymentState.Success) return
        // The IMEI is read before the launch, so the request carries the value from the moment
        // confirmation was asked for.
        val imei = scannedImei.value
        confirmJob = viewModelScope.launch {
            _paymentState.value = PaymentState.Processing("Confirming payment...")
            try {
                val response = repository.apiService.confirmDirectSale(
                    DirectSaleConfirmRequest(
                        imei = imei,
                        paymentIntentId = intentId
                    )
                )

                _paymentState.value = PaymentState.Success(transactionId = response.id)
            } catch (e: Exception) {
                _paymentState.value = PaymentState.Failed(e.message ?: "Failed to confirm payment")
            }
        }
    }

    /**
     * If this fails, the stack trace is printed and appConfig stays null.
     */
    private fun fetchAppConfig() {
        viewModelScope.launch {
            try {
                _appConfig.value = repository.apiService.getAppConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Finds the user's branch through getMe, then loads that branch's products. It keeps only
     * items with stock above zero and a cash price. A null stock counts as 0, so a product with
     * stockCount null and cashPrice 100 is dropped.
     */
    private fun fetchProducts() {
        viewModelScope.launch {
            _isLoadingProducts.value = true
            try {
                val branchId = repository.apiService.getMe().branchId

                val productsResponse = repository.getProducts(branchId)
                val validProducts = productsResponse.items.filter { product ->
                    val stockCount = product.stockCount ?: 0
                    stockCount > 0 && product.cashPrice != null
                }
                _products.value = validProducts
            } catch (e: Exception) {
                // A failed load leaves the current product list unchanged
            } finally {
                // Runs on success and on failure, so the loading flag never stays set.
                _isLoadingProducts.value = false
            }
        }
    }

    /**
     * Waits 5000 ms before each check, for up to 75 checks, which is 375 seconds or about six
     * minutes.
     */
    private fun startPaymentPolling(intentId: String) {
        pollJob?.cancel()
        consecutivePollingErrors = 0
        pollJob = viewModelScope.launch {
            val maxAttempts = 75 // ~6 mins
            for (i in 1..maxAttempts) {
                delay(5000)
                // Ends quietly once something else has moved the state on, such as a bus result or
                // a confirmation already running as Processing.
                if (_paymentState.value !is PaymentState.AwaitingConfirmation) return@launch
                try {
                    val response = repository.apiService.getPaymentIntent(intentId)
                    consecutivePollingErrors = 0
                    // Any other status, such as one still pending, falls through to the next wait.
                    when (response.status) {
                        "completed" -> {
                            confirmDirectSale(intentId)
                            return@launch
                        }

                        "failed" -> {
                            _paymentState.value = PaymentState.Failed(
                                response.errorMessage?.takeIf { it.isNotBlank() }
                                    ?: "Payment failed or was rejected."
                            )
                            return@launch
                        }

                        "cancelled" -> {
                            _paymentState.value = PaymentState.Failed("Payment was cancelled.")
                            return@launch
                        }
                    }
                } catch (e: Exception) {
                    // For example, two errors followed by a success reset the count to 0. Three
                    // errors in a row end the loop with Failed.
                    consecutivePollingErrors++
                    if (consecutivePollingErrors >= 3) {
                        _paymentState.value =
                            PaymentState.Failed("Cannot check payment status. If payment was deducted, check portal and retry sale confirmation.")
                        return@launch
                    }
                }
            }
            // Reached only after all 75 checks pass without a final status.
            if (_paymentState.value is PaymentState.AwaitingConfirmation) {
                _paymentState.value =
                    PaymentState.Failed("Payment is still processing. Please check payment history for the result.")
            }
        }
    }

    /**
     * Needs only a selected product. The state goes to Processing before the request is sent.
     */
    fun initiateStkPush() {
        if (_selectedProduct.value == null) return

        val imei = scannedImei.value
        viewModelScope.launch {
            _paymentState.value = PaymentState.Processing("Initiating STK Push...")
            try {
                // If formatting throws, the general catch below handles it, and any stored key is
                // kept.
                val msisdn = PhoneNumberFormatter.format(mpesaNumberCode.value, mpesaNumber.value)

                val response = repository.apiService.initiateDirectSaleStkPush(
                    DirectSaleStkPushRequest(
                        imei = imei,
                        phoneNumber = msisdn,
                        idempotencyKey = stkPushIdempotencyKey ?: UUID.randomUUID().toString().also { stkPushIdempotencyKey = it }
                    )
                )
                // The backend has answered, so the next sale starts with a fresh key.
                stkPushIdempotencyKey = null

                // A failed status ends here. A completed status is confirmed at once. Any other
                // status waits in AwaitingConfirmation while polling starts.
                if (response.status == "failed") {
                    _paymentState.value =
                        PaymentState.Failed(response.errorMessage ?: "Failed to initiate payment.")
                } else if (response.status == "completed") {
                    paymentIntentId = response.id
                    confirmDirectSale(response.id)
                } else {
                    paymentIntentId = response.id
                    _paymentState.value = PaymentState.AwaitingConfirmation()
                    startPaymentPolling(response.id)
                }
            } catch (e: HttpException) {
                // An HTTP error still means the backend answered, so the key is dropped. The
                // message is the error body when it has text, and otherwise the HTTP status
                // message.
                stkPushIdempotencyKey = null
                val errorMsg = e.response()?.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: e.message()
                _paymentState.value = PaymentState.Failed(errorMsg)
            } catch (e: Exception) {
                // Other errors, such as a lost connection, keep the key, so a retry reuses it.
                _paymentState.value = PaymentState.Failed(e.message ?: "Failed to initiate payment")
            }
        }
    }

    /**
     * Makes a single status check for the current intent and does nothing before a push has
     * returned an id. It acts only on completed and failed, and ignores request errors.
     */
    fun pollPaymentIntentStatus() {
        val id = paymentIntentId ?: return
        viewModelScope.launch {
            try {
                val intent = repository.apiService.getPaymentIntent(id)
                when (intent.status) {
                    "completed" -> {
                        confirmDirectSale(id)
                    }
                    "failed" -> {
                        _paymentState.value = PaymentState.Failed(
                            intent.errorMessage?.takeIf { it.isNotBlank() } ?: "Payment failed or was rejected."
                        )
                    }
                }
            } catch (e: Exception) {
                // Ignore errors for background poll
            }
        }
    }

    fun resetImeiState() {
        _imeiState.value = ImeiState.Idle
    }

    fun selectProduct(product: ProductResponse) {
        // Switching products does not clear the IMEI state or the scanned IMEI.
        _selectedProduct.value = product
        currentStep.value = 2
    }

    /**
     * Uses the first device returned. Its status is lowercased before being compared with
     * in_stock, so IN_STOCK also passes. The product match is checked only when a product is
     * selected.
     */
    fun verifyImei(imei: String) {
        viewModelScope.launch {
            _imeiState.value = ImeiState.Verifying
            try {
                val response = repository.apiService.getDevices(imei = imei)
                if (response.items.isNotEmpty()) {
                    val device = response.items.first()
                    if (device.status.lowercase() != "in_stock") {
                        _imeiState.value =
                            ImeiState.Invalid("Device is ${device.status}. Must be IN_STOCK.")
                        return@launch
                    }

                    // Optionally verify that the product matches the selected product
                    val selected = _selectedProduct.value
                    if (selected != null && device.productId != selected.id) {
                        _imeiState.value = ImeiState.Invalid("Device product does not match selected product.")
                        return@launch
                    }

                    _imeiState.value = ImeiState.Valid(device)
                } else {
                    // An empty result means no device record has this IMEI.
                    _imeiState.value = ImeiState.Invalid("IMEI not found in system.")
                }
            } catch (e: Exception) {
                _imeiState.value = ImeiState.Invalid(e.message ?: "Could not verify IMEI.")
            }
        }
    }
}
