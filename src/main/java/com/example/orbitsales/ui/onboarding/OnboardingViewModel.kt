/*
 * Runs an onboarding wizard: each form field is a MutableStateFlow, and the actions look a
 * customer up by phone, create or update that customer, verify a device by IMEI, open a draft
 * application, take a deposit through a payment intent, submit the application and activate the
 * customer. Order matters: createCustomerIfNeeded sets the customer id that ensureApplicationDraft
 * needs, the draft id feeds the deposit and the submission, and the deposit's intent id drives
 * checkDepositStatus. Progress is kept as a JSON WizardSavedState in the SavedStateHandle, while
 * an applicationId argument rebuilds the wizard from the backend. Results reach the UI as
 * read-only StateFlows.
 */
package com.example.orbitsales.ui.onboarding

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.ApplicationCreateRequest
import com.example.orbitsales.data.network.ApplicationDownpaymentIntentCreate
import com.example.orbitsales.data.network.ApplicationSubmitRequest
import com.example.orbitsales.data.network.ApplicationUpdateRequest
import com.example.orbitsales.data.network.CreditPreCheckRequest
import com.example.orbitsales.data.network.CreditPreCheckResponse
import com.example.orbitsales.data.network.CustomerActivateRequest
import com.example.orbitsales.data.network.CustomerCreateRequest
import com.example.orbitsales.data.network.CustomerUpdateRequest
import com.example.orbitsales.data.network.DeviceResponse
import com.example.orbitsales.data.network.DocumentUploadRequest
import com.example.orbitsales.data.network.PlanResponse
import com.example.orbitsales.data.network.ProductResponse
import com.example.orbitsales.data.network.S3Uploader
import com.example.orbitsales.data.network.TenantAppConfigResponse
import com.example.orbitsales.fcm.PaymentUpdateBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The SavedStateHandle has two jobs here. It stores the JSON wizard snapshot under
 * KEY_WIZARD_STATE, and it supplies the optional applicationId that makes init resume an existing
 * application.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    internal val repository: OrbitRepository,
    private val s3Uploader: S3Uploader,
    private val savedStateHandle: SavedStateHandle,
    private val paymentUpdateBus: PaymentUpdateBus,
) : ViewModel() {

    companion object {
        /**
         * The whole wizard snapshot lives under this single key. saveWizardState writes it,
         * restoreSavedState reads it and removes it when it cannot be decoded, and clearSavedState
         * removes it after a successful submission.
         */
        private const val KEY_WIZARD_STATE = "wizard_state"
    }

    // ── Background payment completion listener ─────────────────────────────

    init {
        // Updates for the current deposit intent only; PaymentUpdateCollector handles completed,
        // failed and cancelled, and polling through checkDepositStatus covers missed pushes.
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it lasts until the view model is cleared
            // rather than only while a deposit is pending.
            paymentUpdateBus.updates.collect(PaymentUpdateCollector(this@OnboardingViewModel))
        }
    }

    // Current wizard step, 1-based
    val currentStep = MutableStateFlow(1)

    // Agent's branch ID, fetched from the current user profile on init — never hardcoded
    private val _agentBranchId = MutableStateFlow<String?>(null)
    /**
     * Null until fetchAgentBranch succeeds. runCreditCheck and createCustomerIfNeeded stop with an
     * error while it is null or blank, and ensureApplicationDraft throws while it is null. An
     * agent who acts before the profile loads therefore sees the "Agent branch not loaded"
     * message.
     */
    val agentBranchId: StateFlow<String?> = _agentBranchId.asStateFlow()
    private val _branchLoadError = MutableStateFlow<String?>(null)
    /**
     * Set only when the init-time profile fetch fails; nothing in this class clears it or retries
     * the fetch.
     */
    val branchLoadError: StateFlow<String?> = _branchLoadError.asStateFlow()

    private val _creditState = MutableStateFlow<CreditCheckState>(CreditCheckState.Idle)
    /**
     * runCreditCheck moves it from Checking to CustomerFound, ResumeAvailable, NewCustomer or
     * Error, and resumeApplication sets CustomerFound or Error. createCustomerIfNeeded reads it to
     * decide whether to update the found customer, create a new one, or do neither.
     */
    val creditState = _creditState.asStateFlow()

    // Pre-check state and result
    private val _preCheckResult = MutableStateFlow<CreditPreCheckResponse?>(null)
    /**
     * Reset to null at the start of each pre-check and left null when the call fails. In that case
     * the customer create and update requests carry a null credit score and decision.
     */
    val preCheckResult = _preCheckResult.asStateFlow()
    private val _preCheckLoading  = MutableStateFlow(false)
    val preCheckLoading = _preCheckLoading.asStateFlow()

    private val _products = MutableStateFlow<List<ProductResponse>>(emptyList())
    /**
     * Holds only products whose stock count is above zero; a null count counts as zero, and any
     * failure empties the list.
     */
    val products = _products.asStateFlow()

    private val _plans = MutableStateFlow<List<PlanResponse>>(emptyList())
    /**
     * Plans for the product last passed to loadPlansForProduct; empty while a fetch runs and after
     * one fails.
     */
    val plans = _plans.asStateFlow()

    private val _selectedProduct = MutableStateFlow<SelectedProduct?>(null)
    /**
     * The product and plan that the draft and the deposit use. ensureApplicationDraft reads the
     * plan id and deposit amount, and createDownpaymentIntent reads the amount and currency. It is
     * not in the saved JSON, so after process recreation it stays null until the user picks again
     * or resumeApplication fills it.
     */
    val selectedProduct = _selectedProduct.asStateFlow()

    private val _appConfig = MutableStateFlow<TenantAppConfigResponse?>(null)
    /**
     * Stays null until fetchAppConfig succeeds; while it is null, createDownpaymentIntent falls
     * back to a fixed provider name.
     */
    val appConfig = _appConfig.asStateFlow()

    private val _plansLoading = MutableStateFlow(false)
    val plansLoading = _plansLoading.asStateFlow()

    /**
     * Empties the list before fetching, so plans of the previously chosen product never show under
     * the new one. A failed fetch also ends with an empty list and sets no error, and finally
     * resets plansLoading on both paths.
     */
    fun loadPlansForProduct(productId: String) {
        viewModelScope.launch {
            _plansLoading.value = true
            _plans.value = emptyList()
            try {
                _plans.value = repository.apiService.getProductPlans(productId)
            } catch (e: Exception) {
                _plans.value = emptyList()
            } finally {
                _plansLoading.value = false
            }
        }
    }

    /**
     * Asks the backend for the agent profile again rather than reading agentBranchId, so it does
     * not depend on the init-time fetch having finished. A failure of either call leaves the
     * product list empty.
     */
    fun loadProducts() {
        viewModelScope.launch {
            try {
                // Fetch the agent's branch ID — never hardcoded
                val me = repository.apiService.getMe()
                // resumeApplication instead calls getProducts with no branch argument when it
                // restores the chosen product.
                val response = repository.getProducts(me.branchId)
                // Only show products that are actually in stock
                _products.value = response.items.filter { (it.stockCount ?: 0) > 0 }
            } catch (e: Exception) {
                _products.value = emptyList()
            }
        }
    }

    // KYC: contact & location
    val kycFirstName = MutableStateFlow("")
    /**
     * The KYC text fields hold raw input, and an empty string means not entered. When a customer
     * is created or updated, blank values in these fields are sent as null.
     */
    val kycLastName = MutableStateFlow("")
    val kycDob = MutableStateFlow("")
    /**
     * This default dialing code is used for every phone field and by the two-argument
     * runCreditCheck. splitPhone also builds its fallback code from it when a number starts with
     * none of the listed codes.
     */
    private val defaultPhoneCode = "+252"

    /**
     * Each phone is kept as a dialing code plus a local number. formatPhone joins the pair before
     * any request, and splitPhone separates a stored full number back into the pair.
     */
    val kycPhoneCode = MutableStateFlow(defaultPhoneCode)
    val kycPhone = MutableStateFlow("")
    val kycAltPhoneCode = MutableStateFlow(defaultPhoneCode)
    val kycAltPhone = MutableStateFlow("")
    
    val kycRegion = MutableStateFlow("")
    val kycNeighbourhood = MutableStateFlow("")
    val kycStreet = MutableStateFlow("")

    // Household and employment details
    val kycGender = MutableStateFlow("")
    val kycMonthlyHouseholdIncome = MutableStateFlow("")
    val kycEmploymentStatus = MutableStateFlow("")
    val kycMaritalStatus = MutableStateFlow("")

    // Guarantor 1 Details
    val kycGuarantor1FirstName = MutableStateFlow("")
    /**
     * Guarantor 1 first name, last name, phone and relationship must be filled before a customer
     * is created or updated. The RelationshipOther field and every guarantor 2 field are optional,
     * and the customer requests send them as null when blank.
     */
    val kycGuarantor1LastName = MutableStateFlow("")
    val kycGuarantor1Relationship = MutableStateFlow("")
    val kycGuarantor1RelationshipOther = MutableStateFlow("")
    val kycGuarantor1Region = MutableStateFlow("")
    val kycGuarantor1Neighbourhood = MutableStateFlow("")
    val kycGuarantor1Street = MutableStateFlow("")
    val kycGuarantor1PhoneCode = MutableStateFlow(defaultPhoneCode)
    val kycGuarantor1Phone = MutableStateFlow("")

    // Guarantor 2 Details
    val kycGuarantor2FirstName = MutableStateFlow("")
    val kycGuarantor2LastName = MutableStateFlow("")
    val kycGuarantor2Relationship = MutableStateFlow("")
    val kycGuarantor2RelationshipOther = MutableStateFlow("")
    val kycGuarantor2Region = MutableStateFlow("")
    val kycGuarantor2Neighbourhood = MutableStateFlow("")
    val kycGuarantor2Street = MutableStateFlow("")
    val kycGuarantor2PhoneCode = MutableStateFlow(defaultPhoneCode)
    val kycGuarantor2Phone = MutableStateFlow("")

    // Document capture
    val photoIdFront = MutableStateFlow<Uri?>(null)
    /**
     * Photo URIs are saved as strings in the snapshot and parsed back on restore.
     * uploadDraftArtifacts sends each non-null one once as a JPEG document of type id_front,
     * id_back, selfie or, for the customer photo, other.
     */
    val photoIdBack = MutableStateFlow<Uri?>(null)
    val photoCustomer = MutableStateFlow<Uri?>(null)
    val photoSelfie = MutableStateFlow<Uri?>(null)
    /**
     * isSigned is part of the saved snapshot, but signatureBitmap is not. The bitmap is null after
     * process recreation, and in that case uploadDraftArtifacts sends no signature.
     */
    val isSigned = MutableStateFlow(false)
    val signatureBitmap = MutableStateFlow<Bitmap?>(null)

    // Device
    private val _imeiState = MutableStateFlow<ImeiState>(ImeiState.Idle)
    /**
     * Valid carries the device whose id ensureApplicationDraft and submitApplication send, and
     * both throw while the state is anything else. resumeApplication can also set Valid, using a
     * stub device that holds only the id.
     */
    val imeiState = _imeiState.asStateFlow()
    
    // Payment
    val scannedImei = MutableStateFlow("")
    /**
     * mpesaNumberCode is not in the saved snapshot. After a restore it is back at the default
     * code, while mpesaNumber keeps its saved digits.
     */
    val mpesaNumberCode = MutableStateFlow(defaultPhoneCode)
    val mpesaNumber = MutableStateFlow("")

    // UI State
    internal val _depositState = MutableStateFlow<DepositState>(DepositState.Idle)
    /**
     * Internal rather than private, so code elsewhere in the module can write it.
     * createDownpaymentIntent sets Collecting and then Success, Error or AwaitingConfirmation, and
     * checkDepositStatus stops polling once it is Success or Error.
     */
    val depositState = _depositState.asStateFlow()
    
    private val _submissionState = MutableStateFlow<SubmissionState>(SubmissionState.Idle)
    /**
     * Goes to Submitting, then to Success with the backend response or to Error. resumeApplication
     * sets Success directly for applications that are already submitted or awaiting approval or
     * payment.
     */
    val submissionState = _submissionState.asStateFlow()

    // Deposit payment intent ID — used to poll for completion
    var depositIntentId: String? = null
        /**
         * Set from each intent response; checkDepositStatus does nothing while it is null. It is
         * not part of the saved snapshot.
         */
        private set

    private val _activationState = MutableStateFlow<ActivationState>(ActivationState.Idle)
    val activationState = _activationState.asStateFlow()
    /**
     * activateCustomer sends this PIN only when it has exactly four characters.
     */
    val tempPin = MutableStateFlow("")

    private val _kycError = MutableStateFlow<String?>(null)
    /**
     * createCustomerIfNeeded sets it when a check or request fails. It is cleared at the start of
     * each createCustomerIfNeeded call and by clearKycError.
     */
    val kycError = _kycError.asStateFlow()

    /**
     * Once set, createCustomerIfNeeded skips validation and only syncs the credit score, and
     * ensureApplicationDraft can build or reuse a draft. The value comes from a successful
     * customer create or update, the saved snapshot, or resumeApplication.
     */
    private var createdCustomerId: String? = null
    /**
     * Once set, ensureApplicationDraft returns it instead of creating another application, and
     * saveWizardState also reports progress to the backend for it.
     */
    private var createdApplicationId: String? = null
    /**
     * True after every available photo and the signature have been uploaded; photos captured after
     * that point are not sent. This flag and the set below live only in memory, so a recreated
     * view model starts its uploads from nothing.
     */
    private var draftArtifactsUploaded = false
    // Document types already uploaded, so a retry after a failed upload sends only the rest.
    private val uploadedDraftArtifacts = mutableSetOf<String>()
    // Kept until the backend answers, so a retry after a network error cannot open a second payment.
    private var depositIdempotencyKey: String? = null

    // Tracks consecutive polling failures so we can escalate the message after 3
    private var consecutivePollingErrors = 0

    /**
     * This block runs after every property declared above has its initial value, so
     * restoreSavedState can overwrite them. resumeApplication writes its fields only after its
     * network calls return, which is after the synchronous restore, so backend values win over
     * restored ones.
     */
    init {
        restoreSavedState()
        fetchAgentBranch()
        fetchAppConfig()
        // Without an "applicationId" in the handle, the wizard starts from the restored snapshot,
        // or at step 1 when there is none.
        savedStateHandle.get<String>("applicationId")?.let { resumeApplication(it) }
    }

    fun clearKycError() {
        _kycError.value = null
    }

    // ── Saved wizard state ─────────────────────────────────────────────────────

    fun saveWizardState() {
        // Writes the snapshot synchronously. When an application exists, it also launches a
        // background backend update whose failure is ignored. Anything that throws while the state
        // is built or encoded is printed and swallowed, so callers never see an error.
        try {
            // The snapshot covers the step, the two created ids, every KYC and guarantor field,
            // the photo URIs as strings, the signed flag, the IMEI and the payment number. It
            // leaves out the product, plan, device state, deposit state and payment dialing code.
            val state = WizardSavedState(
                currentStep = currentStep.value,
                createdCustomerId = createdCustomerId,
                createdApplicationId = createdApplicationId,
                kycFirstName = kycFirstName.value,
                kycLastName = kycLastName.value,
                kycDob = kycDob.value,
                kycPhoneCode = kycPhoneCode.value,
                kycPhone = kycPhone.value,
                kycAltPhoneCode = kycAltPhoneCode.value,
                kycAltPhone = kycAltPhone.value,
                kycRegion = kycRegion.value,
                kycNeighbourhood = kycNeighbourhood.value,
                kycStreet = kycStreet.value,
                kycGender = kycGender.value,
                kycMonthlyHouseholdIncome = kycMonthlyHouseholdIncome.value,
                kycEmploymentStatus = kycEmploymentStatus.value,
                kycMaritalStatus = kycMaritalStatus.value,
                kycGuarantor1FirstName = kycGuarantor1FirstName.value,
                kycGuarantor1LastName = kycGuarantor1LastName.value,
                kycGuarantor1Relationship = kycGuarantor1Relationship.value,
                kycGuarantor1RelationshipOther = kycGuarantor1RelationshipOther.value,
                kycGuarantor1Region = kycGuarantor1Region.value,
                kycGuarantor1Neighbourhood = kycGuarantor1Neighbourhood.value,
                kycGuarantor1Street = kycGuarantor1Street.value,
                kycGuarantor1PhoneCode = kycGuarantor1PhoneCode.value,
                kycGuarantor1Phone = kycGuarantor1Phone.value,
                kycGuarantor2FirstName = kycGuarantor2FirstName.value,
                kycGuarantor2LastName = kycGuarantor2LastName.value,
                kycGuarantor2Relationship = kycGuarantor2Relationship.value,
                kycGuarantor2RelationshipOther = kycGuarantor2RelationshipOther.value,
                kycGuarantor2Region = kycGuarantor2Region.value,
                kycGuarantor2Neighbourhood = kycGuarantor2Neighbourhood.value,
                kycGuarantor2Street = kycGuarantor2Street.value,
                kycGuarantor2PhoneCode = kycGuarantor2PhoneCode.value,
                kycGuarantor2Phone = kycGuarantor2Phone.value,
                photoIdFrontUri = photoIdFront.value?.toString(),
                photoIdBackUri = photoIdBack.value?.toString(),
                photoCustomerUri = photoCustomer.value?.toString(),
                photoSelfieUri = photoSelfie.value?.toString(),
                isSigned = isSigned.value,
                scannedImei = scannedImei.value,
                mpesaNumber = mpesaNumber.value
            )
            val jsonString = Json.encodeToString(WizardSavedState.serializer(), state)
            savedStateHandle[KEY_WIZARD_STATE] = jsonString
            // Best-effort sync latest state to backend if we have an application id
            val appId = createdApplicationId
            if (appId != null) {
                viewModelScope.launch {
                    try {
                        // The step being shown is not yet complete, so one less is reported, with
                        // a floor of 1. Step 5 reports 4, and steps 1 and 2 both report 1.
                        val step = (currentStep.value - 1).coerceAtLeast(1)
                        repository.apiService.updateApplication(id = appId, request = ApplicationUpdateRequest(lastCompletedStep = step))
                    } catch (_: Exception) {
                        // ignore sync failures; local save is sufficient for resume
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a decoded snapshot back into the fields; nothing changes when no snapshot is stored.
     * Decoding happens before any assignment, so a snapshot that fails to decode changes no field.
     */
    private fun restoreSavedState() {
        try {
            val jsonString = savedStateHandle.get<String>(KEY_WIZARD_STATE)
            if (jsonString != null) {
                val state = Json.decodeFromString(WizardSavedState.serializer(), jsonString)
                currentStep.value = state.currentStep
                createdCustomerId = state.createdCustomerId
                createdApplicationId = state.createdApplicationId
                
                kycFirstName.value = state.kycFirstName
                kycLastName.value = state.kycLastName
                kycDob.value = state.kycDob
                kycPhoneCode.value = state.kycPhoneCode
                kycPhone.value = state.kycPhone
                kycAltPhoneCode.value = state.kycAltPhoneCode
                kycAltPhone.value = state.kycAltPhone
                kycRegion.value = state.kycRegion
                kycNeighbourhood.value = state.kycNeighbourhood
                kycStreet.value = state.kycStreet
                kycGender.value = state.kycGender
                kycMonthlyHouseholdIncome.value = state.kycMonthlyHouseholdIncome
                kycEmploymentStatus.value = state.kycEmploymentStatus
                kycMaritalStatus.value = state.kycMaritalStatus
                
                kycGuarantor1FirstName.value = state.kycGuarantor1FirstName
                kycGuarantor1LastName.value = state.kycGuarantor1LastName
                kycGuarantor1Relationship.value = state.kycGuarantor1Relationship
                kycGuarantor1RelationshipOther.value = state.kycGuarantor1RelationshipOther
                kycGuarantor1Region.value = state.kycGuarantor1Region
                kycGuarantor1Neighbourhood.value = state.kycGuarantor1Neighbourhood
                kycGuarantor1Street.value = state.kycGuarantor1Street
                kycGuarantor1PhoneCode.value = state.kycGuarantor1PhoneCode
                kycGuarantor1Phone.value = state.kycGuarantor1Phone
                
                kycGuarantor2FirstName.value = state.kycGuarantor2FirstName
                kycGuarantor2LastName.value = state.kycGuarantor2LastName
                kycGuarantor2Relationship.value = state.kycGuarantor2Relationship
                kycGuarantor2RelationshipOther.value = state.kycGuarantor2RelationshipOther
                kycGuarantor2Region.value = state.kycGuarantor2Region
                kycGuarantor2Neighbourhood.value = state.kycGuarantor2Neighbourhood
                kycGuarantor2Street.value = state.kycGuarantor2Street
                kycGuarantor2PhoneCode.value = state.kycGuarantor2PhoneCode
                kycGuarantor2Phone.value = state.kycGuarantor2Phone
                
                // A photo field is set only when its stored URI is non-null; otherwise it keeps
                // its null default.
                state.photoIdFrontUri?.let { photoIdFront.value = Uri.parse(it) }
                state.photoIdBackUri?.let { photoIdBack.value = Uri.parse(it) }
                state.photoCustomerUri?.let { photoCustomer.value = Uri.parse(it) }
                state.photoSelfieUri?.let { photoSelfie.value = Uri.parse(it) }
                
                isSigned.value = state.isSigned
                scannedImei.value = state.scannedImei
                mpesaNumber.value = state.mpesaNumber
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Remove corrupted state so it doesn't loop
            savedStateHandle.remove<String>(KEY_WIZARD_STATE)
        }
    }

    /**
     * Marks the deposit as still being processed by the payment provider.
     */
    fun markDepositAsStillProcessing() {
        // Only Success and Error stop checkDepositStatus, so polling continues while this state is
        // shown.
        _depositState.value = DepositState.StillProcessing(
            message = "Your payment is being processed. Once confirmed, you can resume the application from the portal or drafts."
        )
    }

    // ── Resume from backend ────────────────────────────────────────────────────

    /**
     * Called when the wizard is launched with an applicationId. Fetches the
     * application from the backend and reconstructs the wizard state
     * (customer details, product, step).
     */
    fun resumeApplication(appId: String) {
        // Works in order: load the application, rebuild the customer fields from the resume state,
        // try to restore the product and plan, then pick the step from the status. Any failure
        // outside the product step becomes a CreditCheckState.Error, and fields already set stay
        // as they are.
        viewModelScope.launch {
            try {
                val app = repository.getApplication(appId)
                createdApplicationId = app.id
                // With these ids set, later calls reuse the existing application and customer
                // rather than creating new ones.
                createdCustomerId    = app.customerId

                // Pre-fill customer data from resume state.
                val resume = repository.apiService.getResumeState(app.customerId)
                val customer = resume.customer
                // CustomerFound makes createCustomerIfNeeded update this customer instead of
                // registering a new one.
                _creditState.value = CreditCheckState.CustomerFound(customer)

                // These assignments overwrite whatever the fields held, including values from the
                // restored snapshot. runCreditCheck, by contrast, fills only empty fields.
                kycFirstName.value            = customer.firstName
                kycLastName.value             = customer.lastName
                
                // Split any full phone number into code and local parts for the UI
                fun splitPhoneHelper(phone: String?): Pair<String, String> {
                    val raw = phone ?: ""
                    return splitPhone(raw)
                }
                val (pCode, pNum) = splitPhoneHelper(customer.phone)
                kycPhoneCode.value = pCode
                kycPhone.value = pNum
                
                kycDob.value                  = customer.dateOfBirth ?: ""
                kycRegion.value               = customer.region ?: ""
                kycNeighbourhood.value        = customer.neighbourhood ?: ""
                kycStreet.value               = customer.street ?: ""
                kycGender.value               = customer.gender ?: ""
                // The "%.0f" format drops the fraction with rounding, so 1500.0 shows as "1500"
                // and 1499.6 also shows as "1500".
                kycMonthlyHouseholdIncome.value = customer.monthlyHouseholdIncome?.let { "%.0f".format(it) } ?: ""
                kycEmploymentStatus.value     = customer.employmentStatus ?: ""
                kycMaritalStatus.value        = customer.maritalStatus ?: ""
                
                kycGuarantor1FirstName.value  = customer.guarantor1FirstName ?: ""
                kycGuarantor1LastName.value   = customer.guarantor1LastName ?: ""
                kycGuarantor1Relationship.value = customer.guarantor1Relationship ?: ""
                kycGuarantor1RelationshipOther.value = customer.guarantor1RelationshipOther ?: ""
                kycGuarantor1Region.value     = customer.guarantor1Region ?: ""
                kycGuarantor1Neighbourhood.value = customer.guarantor1Neighbourhood ?: ""
                kycGuarantor1Street.value     = customer.guarantor1Street ?: ""
                val (g1Code, g1Num) = splitPhoneHelper(customer.guarantor1Phone)
                kycGuarantor1PhoneCode.value = g1Code
                kycGuarantor1Phone.value = g1Num

                kycGuarantor2FirstName.value  = customer.guarantor2FirstName ?: ""
                kycGuarantor2LastName.value   = customer.guarantor2LastName ?: ""
                kycGuarantor2Relationship.value = customer.guarantor2Relationship ?: ""
                kycGuarantor2RelationshipOther.value = customer.guarantor2RelationshipOther ?: ""
                kycGuarantor2Region.value     = customer.guarantor2Region ?: ""
                kycGuarantor2Neighbourhood.value = customer.guarantor2Neighbourhood ?: ""
                kycGuarantor2Street.value     = customer.guarantor2Street ?: ""
                val (g2Code, g2Num) = splitPhoneHelper(customer.guarantor2Phone)
                kycGuarantor2PhoneCode.value = g2Code
                kycGuarantor2Phone.value = g2Num

                // Restore selected product and plan
                try {
                    // The product lookup has its own catch, so a failure here leaves
                    // selectedProduct unset but still lets the step routing below run.
                    // selectedProduct is set only when both the product and the application's plan
                    // are found.
                    val productsResp = repository.getProducts()
                    val product = productsResp.items.find { it.id == app.productId }
                    if (product != null) {
                        val plans = repository.apiService.getProductPlans(product.id)
                        val plan = plans.find { it.id == app.planId }
                        if (plan != null) {
                            _selectedProduct.value = SelectedProduct(product, plan)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Route to correct step based on application status
                when {
                    // An approved application resumes one step after its last completed step,
                    // capped at 10, when that step is at least 9; otherwise it resumes at 9. For
                    // example, a lastCompletedStep of 9 gives step 10, and a null or 4 gives step
                    // 9.
                    app.status.equals("approved", ignoreCase = true) -> {
                        if (app.lastCompletedStep != null && app.lastCompletedStep!! >= 9) {
                            currentStep.value = (app.lastCompletedStep!! + 1).coerceAtMost(10)
                        } else {
                            currentStep.value = 9
                        }
                    }
                    // Applications already handed in are shown as submitted: the backend record
                    // becomes the submission result and the wizard opens at step 7.
                    app.status.equals("submitted", ignoreCase = true) ||
                        app.status.equals("pending_approval", ignoreCase = true) ||
                        app.status.equals("payment_pending", ignoreCase = true) -> {
                        _submissionState.value = SubmissionState.Success(app)
                        currentStep.value      = 7
                    }
                    app.status.equals("draft", ignoreCase = true) -> {
                        // A draft with a recorded step from 1 to 10 resumes one step later, capped
                        // at 10, so 3 gives 4 and 10 stays 10. A recorded 0 or a value above 10
                        // falls through to the device check below.
                        if (app.lastCompletedStep != null && app.lastCompletedStep!! in 1..10) {
                            currentStep.value = (app.lastCompletedStep!! + 1).coerceAtMost(10)
                        } else {
                            // Restore the device chosen for the draft
                            val devId = app.deviceId
                            if (devId != null) {
                                // The stub carries only the device id, with an empty IMEI, yet
                                // counts as a verified device. submitApplication can therefore
                                // find the id it needs without a new scan.
                                val stub = DeviceResponse(
                                    id = devId,
                                    imei = "",
                                    status = "active"
                                )
                                _imeiState.value = ImeiState.Valid(stub)
                                currentStep.value = 7
                            } else {
                                // Any other status, and a draft with neither a usable step nor a
                                // device, restarts at step 2.
                                currentStep.value = 2
                            }
                        }
                    }
                    else -> currentStep.value = 2
                }
            } catch (e: Exception) {
                // Surface resume failures to the user
                e.printStackTrace()
                // The failure message reaches the user through the credit-check state, since there
                // is no separate resume state.
                _creditState.value = CreditCheckState.Error("Failed to resume application: ${e.message}")
            }
        }
    }

    // ── Actions ────────────────────────────────────────────────────────────────

    fun verifyImei(imei: String) {
        // Only the first device returned for the IMEI is checked, and only the status "in_stock"
        // is accepted. An empty result and a failed request both end as Invalid with a message.
        viewModelScope.launch {
            _imeiState.value = ImeiState.Verifying
            try {
                // Check stock
                val response = repository.apiService.getDevices(imei = imei)
                if (response.items.isNotEmpty()) {
                    val device = response.items.first()
                    // STRICT CHECK: Fail if status is not "in_stock"
                    if (device.status == "in_stock") {
                        _imeiState.value = ImeiState.Valid(device)
                    } else {
                        _imeiState.value = ImeiState.Invalid("Device status: ${device.status}. Only devices with 'in_stock' status can be used for new sales.")
                    }
                } else {
                    _imeiState.value = ImeiState.Invalid("IMEI not found in system")
                }
            } catch (e: Exception) {
                _imeiState.value = ImeiState.Invalid("Verification failed: ${e.message}")
            }
        }
    }

    fun selectProduct(product: ProductResponse, plan: PlanResponse) {
        // Replaces any earlier pair, including one restored by resumeApplication; the draft and
        // the deposit read the plan from here.
        _selectedProduct.value = SelectedProduct(product, plan)
    }

    /**
     * Silently fetch the branch_id from the currently authenticated agent.
     * Must be called before any customer creation call.
     */
    private fun fetchAgentBranch() {
        // Runs once from init with no retry. On failure, branchLoadError carries the message and
        // agentBranchId stays null.
        viewModelScope.launch {
            try {
                val me = repository.apiService.getMe()
                _agentBranchId.value = me.branchId
            } catch (e: Exception) {
                _branchLoadError.value = "Unable to load agent profile: ${e.message}"
            }
        }
    }

    /**
     * Also called from init. A failure is only printed and leaves appConfig unchanged.
     */
    fun fetchAppConfig() {
        viewModelScope.launch {
            try {
                val config = repository.apiService.getAppConfig()
                _appConfig.value = config
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ── Phone helpers ──────────────────────────────────────────────────────────

    private fun formatPhone(code: String, number: String): String = PhoneNumberFormatter.format(code, number)

    // Splits a full phone number into (dialing code, local number), falling back to the default code.
    private fun splitPhone(phone: String): Pair<String, String> {
        // Both loop branches return the same pair. The first matches the code as written, such as
        // with its plus sign, at the start of the trimmed text. The second matches the code's
        // digits at the start of the digits-only string, so a leading plus sign and a bare leading
        // code split alike.
        val cleanSource = phone.filter { it.isDigit() }
        val countries = PhoneNumberFormatter.countryCodes

        // The fallback code comes from toInternational rather than from the default string itself,
        // so its form is whatever that formatter returns.
        val defaultClean = PhoneNumberFormatter.toInternational(defaultPhoneCode)

        // Country codes are tried in list order and the first match wins. A code matches only at
        // the start of the number, so digits later in the local part never pick a code.
        for (cc in countries) {
            val cleanCc = cc.filter { it.isDigit() }
            if (phone.trim().startsWith(cc)) {
                // stripRepeatedPrefix gets the digits-only number, so spaces, dashes and plus
                // signs never reach the local part.
                val local = PhoneNumberFormatter.stripRepeatedPrefix(cleanSource, cleanCc)
                return Pair(cc, local)
            } else if (cleanSource.startsWith(cleanCc)) {
                val local = PhoneNumberFormatter.stripRepeatedPrefix(cleanSource, cleanCc)
                return Pair(cc, local)
            }
        }

        // No country code found: treat as local/national number and assume default code
        val localOnly = cleanSource.removePrefix("0")
        // For example, if no listed code matches "0612345678", one leading zero is removed and the
        // result is the fallback code with "612345678". Only one zero goes, so "00612" becomes
        // "0612".
        return Pair(defaultClean, localOnly)
    }

    /**
     * Extract a human-readable error detail from a Retrofit HTTP exception.
     * Handles `{ "detail": "message" }` bodies and 422 validation lists of
     * `{ "loc": [...], "msg": "..." }`. Falls back to the generic HTTP message.
     */
    private fun parseHttpError(e: HttpException, fallback: String): String {
        // The error body is read once here. For example, a 422 body of
        // {"detail":[{"loc":["body","first_name"],"msg":"field required"}]} gives "First name:
        // field required", and an item whose loc has fewer than two entries is labelled "Field". A
        // 409 detail, or a 422 detail that is not a list, is returned as is. Any other code, a
        // missing detail, an empty list, a blank body or a body that is not JSON gives the
        // fallback text followed by the exception message.
        return try {
            val body = e.response()?.errorBody()?.string()
            if (!body.isNullOrBlank()) {
                val root = JSONObject(body)
                // Handle 409 duplicate phone and other detail-based errors
                if (e.code() == 409 && root.has("detail")) {
                    return root.getString("detail")
                }
                if (e.code() == 422 && root.has("detail")) {
                    val detail = root.get("detail")
                    when (detail) {
                        is JSONArray -> {
                            val messages = mutableListOf<String>()
                            for (i in 0 until detail.length()) {
                                val item = detail.getJSONObject(i)
                                val errorLoc = item.optJSONArray("loc")
                                val errorMsg = item.optString("msg", "invalid value")
                                val fieldName = if (errorLoc != null && errorLoc.length() > 1) {
                                    // Use the last loc segment as the field name
                                    val raw = errorLoc.getString(errorLoc.length() - 1).replace("_", " ")
                                    raw.replaceFirstChar { it.uppercase() }
                                } else "Field"
                                messages.add("$fieldName: $errorMsg")
                            }
                            if (messages.isNotEmpty()) return messages.joinToString("\n")
                        }
                        else -> return root.getString("detail")
                    }
                }
            }
            "$fallback: ${e.message}"
        } catch (_: Exception) {
            "$fallback: ${e.message}"
        }
    }

    // ── Wizard actions ─────────────────────────────────────────────────────────

    /**
     * Runs a credit pre-check; the score is stored for later injection into the Customer record.
     */
    private fun runCreditPreCheck(idNumber: String, gender: String) {
        // The pre-check reads the KYC phone fields, not the phone passed to runCreditCheck; just
        // before this runs, runCreditCheck copies that phone into them only when they were empty.
        // A failure is only printed, loading is cleared in finally, and the result stays null.
        viewModelScope.launch {
            _preCheckLoading.value = true
            _preCheckResult.value = null
            try {
                val result = repository.apiService.creditPreCheck(
                    CreditPreCheckRequest(phone = formatPhone(kycPhoneCode.value, kycPhone.value), idNumber = idNumber)
                )
                _preCheckResult.value = result
            } catch (e: Exception) {
                // Non-fatal: log but do not block the wizard
                e.printStackTrace()
            } finally {
                _preCheckLoading.value = false
            }
        }
    }

    fun runCreditCheck(idNumber: String, fullName: String, phone: String) {
        // Uses the default dialing code for the phone.
        runCreditCheck(idNumber, fullName, defaultPhoneCode, phone)
    }
    
    /**
     * Looks the customer up by formatted phone within the agent's branch. A match becomes
     * CustomerFound, or ResumeAvailable when there are pending applications, and fills only empty
     * KYC fields from the record. No match becomes NewCustomer, seeds the names and phone, and
     * starts the pre-check.
     */
    fun runCreditCheck(idNumber: String, fullName: String, phoneCode: String, phone: String) {
        viewModelScope.launch {
            _creditState.value = CreditCheckState.Checking
            try {
                // Use the agent's own branch — never hardcoded
                val branchId = _agentBranchId.value
                if (branchId.isNullOrBlank()) {
                    _creditState.value = CreditCheckState.Error("Agent branch not loaded. Please restart the wizard.")
                    return@launch
                }
                val formattedPhone = formatPhone(phoneCode, phone)
                // Phone is the unique identifier — search the list by phone, not national_id
                val response = repository.getCustomers(branchId = branchId, phone = formattedPhone)
                // The response is filtered again for an exact string match on the formatted phone,
                // so a record whose stored phone is written differently is treated as a new
                // customer.
                val existing = response.items.firstOrNull { it.phone == formattedPhone }
                if (existing != null) {
                    _creditState.value = CreditCheckState.CustomerFound(existing)
                    // A draft or payment-pending application of the customer is offered for resuming; a
                    // failed lookup leaves CustomerFound.
                    val resume = runCatching { repository.apiService.getResumeState(existing.id) }.getOrNull()
                    if (resume != null && resume.pendingApplications.isNotEmpty()) _creditState.value = CreditCheckState.ResumeAvailable(resume)
                    
                    // Prefill KYC fields from existing customer if empty
                    if (kycFirstName.value.isEmpty()) kycFirstName.value = existing.firstName
                    if (kycLastName.value.isEmpty()) kycLastName.value = existing.lastName
                    
                    val formattedPhoneNumbers = listOf(
                        Triple(existing.phone, kycPhoneCode, kycPhone),
                        Triple(existing.guarantor1Phone, kycGuarantor1PhoneCode, kycGuarantor1Phone),
                        Triple(existing.guarantor2Phone, kycGuarantor2PhoneCode, kycGuarantor2Phone)
                    )
                    // Each stored phone fills its code and local pair only when the local field is
                    // empty, using splitPhone. A null or empty stored phone leaves the pair
                    // untouched.
                    formattedPhoneNumbers.forEach { (fullPhone, codeFlow, phoneFlow) ->
                        if (phoneFlow.value.isEmpty() && !fullPhone.isNullOrEmpty()) {
                            val (dialingCode, localPhone) = splitPhone(fullPhone)
                            codeFlow.value = dialingCode
                            phoneFlow.value = localPhone
                        }
                    }
                    if (kycDob.value.isEmpty()) kycDob.value = existing.dateOfBirth ?: ""
                    if (kycRegion.value.isEmpty()) kycRegion.value = existing.region ?: ""
                    if (kycNeighbourhood.value.isEmpty()) kycNeighbourhood.value = existing.neighbourhood ?: ""
                    if (kycStreet.value.isEmpty()) kycStreet.value = existing.street ?: ""
                    
                    // For the guarantors only names are prefilled here: their phones come from the
                    // loop above, and their relationship and address stay as entered.
                    if (kycGuarantor1FirstName.value.isEmpty()) kycGuarantor1FirstName.value = existing.guarantor1FirstName ?: ""
                    if (kycGuarantor1LastName.value.isEmpty()) kycGuarantor1LastName.value = existing.guarantor1LastName ?: ""
                    
                    if (kycGuarantor2FirstName.value.isEmpty()) kycGuarantor2FirstName.value = existing.guarantor2FirstName ?: ""
                    if (kycGuarantor2LastName.value.isEmpty()) kycGuarantor2LastName.value = existing.guarantor2LastName ?: ""

                    if (kycGender.value.isEmpty()) kycGender.value = existing.gender ?: ""
                    if (kycMonthlyHouseholdIncome.value.isEmpty()) kycMonthlyHouseholdIncome.value = existing.monthlyHouseholdIncome?.let { "%.0f".format(it) } ?: ""
                    if (kycEmploymentStatus.value.isEmpty()) kycEmploymentStatus.value = existing.employmentStatus ?: ""
                    if (kycMaritalStatus.value.isEmpty()) kycMaritalStatus.value = existing.maritalStatus ?: ""
                } else {
                    // No customer with this phone: register a new one in the KYC step
                    _creditState.value = CreditCheckState.NewCustomer(idNumber, fullName, formattedPhone)
                    // A multi-word name splits at its first space, so "A B C" gives first name "A"
                    // and last name "B C". A single word leaves the last name empty.
                    if (kycFirstName.value.isEmpty()) kycFirstName.value = fullName.trim().substringBefore(" ")
                    if (kycLastName.value.isEmpty()) kycLastName.value = fullName.trim().substringAfter(" ", "")
                    if (kycPhone.value.isEmpty()) {
                        // The code and number are set together, so an existing number never ends
                        // up paired with a newly passed code.
                        kycPhoneCode.value = phoneCode
                        kycPhone.value = phone
                    }
                    // Started only for new customers and not awaited, so its score may still be
                    // missing when createCustomerIfNeeded runs.
                    runCreditPreCheck(idNumber, kycGender.value)
                }
            } catch (e: Exception) {
                // Any failure, including the customer search itself, ends as Error with the
                // exception message, and fields already prefilled stay as they are.
                _creditState.value = CreditCheckState.Error("Network/API Error: " + e.message)
            }
        }
    }

    /**
     * Creates the customer, or syncs the KYC details onto an existing one.
     * Returns false and sets the KYC error on failure.
     */
    suspend fun createCustomerIfNeeded(): Boolean {
        // Returns true when a customer id is already cached, when the found customer is updated,
        // or when a new one is created. It also returns true with no call at all when the credit
        // state is neither a found customer nor NewCustomer, and createdCustomerId then stays
        // null.
        _kycError.value = null

        val cachedId = createdCustomerId
        // With an id cached, none of the validation below runs, and the credit score is sent only
        // when a pre-check score exists. A failure of that call still returns true.
        if (cachedId != null) {
            // Already created previously; only sync the pre-check score
            val preCheck = _preCheckResult.value
            val preScore = preCheck?.score?.toInt()
            val tier = preCheck?.outcome

            if (preScore != null) {
                try {
                    repository.apiService.updateCustomer(
                        id = cachedId,
                        request = CustomerUpdateRequest(
                            creditScore = preScore,
                            creditDecision = tier
                        )
                    )
                } catch (_: Exception) {
                    // Silently ignore so it doesn't block subsequent steps
                }
            }
            return true
        }

        // Validate required fields before calling the API
        if (kycGender.value.isBlank()) {
            // The checks run in this order and stop at the first failure, so the agent sees one
            // message at a time. Guarantor 2 is never required.
            _kycError.value = "Please select the customer's gender."
            return false
        }
        if (kycMonthlyHouseholdIncome.value.isBlank()) {
            _kycError.value = "Please enter the customer's estimated monthly household income."
            return false
        }
        if (kycEmploymentStatus.value.isBlank()) {
            _kycError.value = "Please select the customer's employment status."
            return false
        }
        if (kycMaritalStatus.value.isBlank()) {
            _kycError.value = "Please select the customer's marital status."
            return false
        }
        if (kycGuarantor1FirstName.value.isBlank() || kycGuarantor1LastName.value.isBlank() || kycGuarantor1Phone.value.isBlank()) {
            _kycError.value = "Guarantor 1 first name, last name, and phone number are required."
            return false
        }
        if (kycGuarantor1Relationship.value.isBlank()) {
            _kycError.value = "Please select a relationship for Guarantor 1."
            return false
        }

        // Resolve the customer from the credit check result
        val currentState = _creditState.value
        // Both CustomerFound and ResumeAvailable carry a customer to update; every other state,
        // including NewCustomer, yields null here.
        val cust = when (currentState) {
            is CreditCheckState.CustomerFound -> currentState.customer
            is CreditCheckState.ResumeAvailable -> currentState.state.customer
            else -> null
        }

        // Existing customer: sync the latest KYC details
        if (cust != null) {
            // The id is cached once the update succeeds, so a failed update is validated and sent
            // again on the next call.
            try {
                val preCheck = _preCheckResult.value
                val preScore = preCheck?.score?.toInt()
                val tier = preCheck?.outcome
                
                val firstName = kycFirstName.value
                val lastName = kycLastName.value
                val phone = formatPhone(kycPhoneCode.value, kycPhone.value)
                
                // Blank first or last names fall back to the stored record's names. Other blank
                // fields go out as null, and the credit score and decision come from the latest
                // pre-check, if any.
                repository.apiService.updateCustomer(
                    id = cust.id,
                    request = CustomerUpdateRequest(
                        firstName = if (firstName.isNotBlank()) firstName else cust.firstName,
                        lastName = if (lastName.isNotBlank()) lastName else cust.lastName,
                        phone = phone.ifBlank { null },
                        dateOfBirth = kycDob.value.ifBlank { null },
                        region = kycRegion.value.ifBlank { null },
                        neighbourhood = kycNeighbourhood.value.ifBlank { null },
                        street = kycStreet.value.ifBlank { null },
                        guarantor1FirstName = kycGuarantor1FirstName.value.ifBlank { null },
                        guarantor1LastName = kycGuarantor1LastName.value.ifBlank { null },
                        guarantor1Relationship = kycGuarantor1Relationship.value.ifBlank { null },
                        guarantor1RelationshipOther = kycGuarantor1RelationshipOther.value.ifBlank { null },
                        guarantor1Region = kycGuarantor1Region.value.ifBlank { null },
                        guarantor1Neighbourhood = kycGuarantor1Neighbourhood.value.ifBlank { null },
                        guarantor1Street = kycGuarantor1Street.value.ifBlank { null },
                        guarantor1Phone = formatPhone(kycGuarantor1PhoneCode.value, kycGuarantor1Phone.value).ifBlank { null },
                        guarantor2FirstName = kycGuarantor2FirstName.value.ifBlank { null },
                        guarantor2LastName = kycGuarantor2LastName.value.ifBlank { null },
                        guarantor2Relationship = kycGuarantor2Relationship.value.ifBlank { null },
                        guarantor2RelationshipOther = kycGuarantor2RelationshipOther.value.ifBlank { null },
                        guarantor2Region = kycGuarantor2Region.value.ifBlank { null },
                        guarantor2Neighbourhood = kycGuarantor2Neighbourhood.value.ifBlank { null },
                        guarantor2Street = kycGuarantor2Street.value.ifBlank { null },
                        guarantor2Phone = formatPhone(kycGuarantor2PhoneCode.value, kycGuarantor2Phone.value).ifBlank { null },
                        creditScore = preScore,
                        creditDecision = tier,
                        gender = kycGender.value.ifBlank { null },
                        monthlyHouseholdIncome = kycMonthlyHouseholdIncome.value.toDoubleOrNull(),
                        employmentStatus = kycEmploymentStatus.value.ifBlank { null },
                        maritalStatus = kycMaritalStatus.value.ifBlank { null }
                    )
                )
                createdCustomerId = cust.id
                return true
            } catch (e: HttpException) {
                // parseHttpError turns 409 and 422 bodies into readable text, while other failures
                // show the exception message.
                _kycError.value = parseHttpError(e, "Failed to update customer details")
                return false
            } catch (e: Exception) {
                _kycError.value = "Failed to update customer details: ${e.message}"
                return false
            }
        }

        // Only the new-customer flow registers a customer here
        val nationalId = (currentState as? CreditCheckState.NewCustomer)?.idNumber ?: return true

        // Guard with agent branch — never use a hardcoded ID
        val branchId = _agentBranchId.value
        // The branch is checked only on the create path and only after validation; the update path
        // above does not need it.
        if (branchId.isNullOrBlank()) {
            _kycError.value = "Agent branch not loaded. Please restart the wizard."
            return false
        }

        return try {
            val preCheck = _preCheckResult.value
            val preScore = preCheck?.score?.toInt()
            val tier = preCheck?.outcome

            // The national id comes from the NewCustomer state, not from any KYC field.
            val newCust = repository.createCustomer(
                CustomerCreateRequest(
                    firstName = kycFirstName.value,
                    lastName = kycLastName.value,
                    phone = formatPhone(kycPhoneCode.value, kycPhone.value),
                    idNumber = nationalId,
                    dateOfBirth = kycDob.value.ifBlank { null },
                    region = kycRegion.value.ifBlank { null },
                    neighbourhood = kycNeighbourhood.value.ifBlank { null },
                    street = kycStreet.value.ifBlank { null },
                    branchId = branchId,
                    guarantor1FirstName = kycGuarantor1FirstName.value.ifBlank { null },
                    guarantor1LastName = kycGuarantor1LastName.value.ifBlank { null },
                    guarantor1Relationship = kycGuarantor1Relationship.value.ifBlank { null },
                    guarantor1RelationshipOther = kycGuarantor1RelationshipOther.value.ifBlank { null },
                    guarantor1Region = kycGuarantor1Region.value.ifBlank { null },
                    guarantor1Neighbourhood = kycGuarantor1Neighbourhood.value.ifBlank { null },
                    guarantor1Street = kycGuarantor1Street.value.ifBlank { null },
                    guarantor1Phone = formatPhone(kycGuarantor1PhoneCode.value, kycGuarantor1Phone.value).ifBlank { null },
                    guarantor2FirstName = kycGuarantor2FirstName.value.ifBlank { null },
                    guarantor2LastName = kycGuarantor2LastName.value.ifBlank { null },
                    guarantor2Relationship = kycGuarantor2Relationship.value.ifBlank { null },
                    guarantor2RelationshipOther = kycGuarantor2RelationshipOther.value.ifBlank { null },
                    guarantor2Region = kycGuarantor2Region.value.ifBlank { null },
                    guarantor2Neighbourhood = kycGuarantor2Neighbourhood.value.ifBlank { null },
                    guarantor2Street = kycGuarantor2Street.value.ifBlank { null },
                    guarantor2Phone = formatPhone(kycGuarantor2PhoneCode.value, kycGuarantor2Phone.value).ifBlank { null },
                    creditScore = preScore,
                    creditDecision = tier,
                    gender = kycGender.value.ifBlank { null },
                    monthlyHouseholdIncome = kycMonthlyHouseholdIncome.value.toDoubleOrNull(),
                    employmentStatus = kycEmploymentStatus.value.ifBlank { null },
                    maritalStatus = kycMaritalStatus.value.ifBlank { null }
                )
            )
            // The id is stored only on success, so after a failure the next call runs validation
            // and the create again.
            createdCustomerId = newCust.id
            true
        } catch (e: HttpException) {
            _kycError.value = parseHttpError(e, "Failed to submit customer")
            false
        } catch (e: Exception) {
            _kycError.value = "An error occurred: ${e.message}"
            false
        }
    }

    /**
     * Uploads run one after another in a fixed order: the front and back of the id, the selfie,
     * the customer photo as "other", then the signature. Each upload first gets an upload URL from
     * getDocumentUploadUrl for the given customer, then sends the image through S3Uploader.
     */
    private suspend fun uploadDraftArtifacts(customerId: String) {
        // A failed upload is logged and thrown, so the draft's submission or deposit fails and its
        // retry uploads what is still missing. The flag is set only once all have gone.
        if (draftArtifactsUploaded) return // Artifacts are uploaded only once
        // Prepare list of images to upload
        val uploads = listOf(
            "id_front" to photoIdFront.value,
            "id_back" to photoIdBack.value,
            "selfie" to photoSelfie.value,
            "other" to photoCustomer.value
        )
        
        for ((type, uri) in uploads) {
            // Null photos are skipped, and so is any type already in the set. If id_back fails
            // after id_front succeeded, the retry starts with id_back.
            if (uri != null && type !in uploadedDraftArtifacts) {
                try {
                    // The millisecond timestamp gives every upload a distinct file name, including
                    // a retried one.
                    val fileName = "${type}_${System.currentTimeMillis()}.jpg"
                    val res = repository.apiService.getDocumentUploadUrl(customerId, DocumentUploadRequest(type, fileName, "image/jpeg"))
                    s3Uploader.uploadImage(res.uploadUrl, uri, 80)
                    // A type is recorded only after its upload returns, so a failure mid-upload
                    // leaves that type to be sent again.
                    uploadedDraftArtifacts += type
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            }
        }

        // Also upload the captured signature
        signatureBitmap.value?.takeIf { "contract_signature" !in uploadedDraftArtifacts }?.let { bmp ->
            try {
                val baos = ByteArrayOutputStream()
                // PNG is lossless and Android ignores the quality argument for it, so the
                // signature is sent at full fidelity.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val bytes = baos.toByteArray()
                val fileName = "contract_signature_${System.currentTimeMillis()}.png"
                val res = repository.apiService.getDocumentUploadUrl(customerId, DocumentUploadRequest("contract_signature", fileName, "image/png"))
                s3Uploader.uploadBytes(res.uploadUrl, bytes, "image/png")
                uploadedDraftArtifacts += "contract_signature"
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        
        // Reached only when no upload threw. A photo added after this point is not uploaded by
        // this view model instance.
        draftArtifactsUploaded = true
    }

    /**
     * Ensure an application draft exists. Creates the draft if missing.
     * Called before the deposit payment and before submission.
     * Requires createdCustomerId to be set (call createCustomerIfNeeded first).
     */
    private suspend fun ensureApplicationDraft(): String {
        // A resumed or restored draft still gets this session's photos and signature (once).
        if (createdApplicationId != null) createdCustomerId?.let { uploadDraftArtifacts(it) }
        // A resumed or restored draft returns here without the product, branch and device checks
        // below, which apply only to a new draft. When the customer id is unknown, nothing is
        // uploaded and the existing id is still returned.
        createdApplicationId?.let { return it }

        // Create a draft if missing
        val customerId = createdCustomerId ?: throw Exception("No customer ID")
        // These checks run in order and throw plain exceptions, whose messages the deposit and
        // submission states then show.
        val product = _selectedProduct.value ?: throw Exception("No product selected")
        val branchId = _agentBranchId.value ?: throw Exception("Agent branch not loaded. Please restart the wizard.")

        // Must have a verified device
        val deviceId = (_imeiState.value as? ImeiState.Valid)?.device?.id
            ?: throw Exception("No verified device. Please go back to Step 6 and scan IMEI.")

        // formData repeats the guarantor names and formatted phones. payment_phone is the raw
        // mpesaNumber without its dialing code, and it is empty when no number has been entered.
        val createReq = ApplicationCreateRequest(
            customerId   = customerId,
            productId    = product.product.id,
            planId       = product.plan!!.id,
            branchId     = branchId,
            depositAmount = product.plan!!.depositAmount,
            deviceId     = deviceId,
            formData = mapOf(
                "guarantor1_first_name" to kycGuarantor1FirstName.value,
                "guarantor1_last_name" to kycGuarantor1LastName.value,
                "guarantor1_phone" to formatPhone(kycGuarantor1PhoneCode.value, kycGuarantor1Phone.value),
                "guarantor2_first_name" to kycGuarantor2FirstName.value,
                "guarantor2_last_name" to kycGuarantor2LastName.value,
                "guarantor2_phone" to formatPhone(kycGuarantor2PhoneCode.value, kycGuarantor2Phone.value),
                "payment_phone" to mpesaNumber.value
            )
        )

        val newApp = repository.apiService.createApplication(createReq)
        // Stored before the uploads, so if an upload throws, the next call takes the early path
        // above and reuses this application instead of creating another.
        createdApplicationId = newApp.id
        // Now that the application exists, upload artifacts
        uploadDraftArtifacts(customerId)
        // Puts the new application id into the snapshot and reports progress to the backend.
        saveWizardState()

        return newApp.id
    }

    // Returns true when the deposit intent is completed or pending confirmation, false on failure.
    suspend fun createDownpaymentIntent(): Boolean {
        // Collecting is set before the draft exists, so draft, upload and validation failures also
        // end as a deposit Error.
        _depositState.value = DepositState.Collecting
        return try {
            val appId = ensureApplicationDraft()

            // Create deposit intent
            val product = _selectedProduct.value ?: throw Exception("No product selected")
            val depositAmount = product.plan!!.depositAmount
            val currency = product.plan!!.currency

            // Use the M-Pesa number (or kycPhone if mpesa not set)
            val phoneInternational = if (mpesaNumber.value.isNotBlank()) {
                // The payment number is used when entered; otherwise the customer's own KYC phone
                // is used.
                formatPhone(mpesaNumberCode.value, mpesaNumber.value)
            } else {
                formatPhone(kycPhoneCode.value, kycPhone.value)
            }

            // When no key is pending, a new one is built from the application id and a random UUID
            // and kept. A retry after a failure that brought no backend answer sends the same key
            // again.
            val intentRequest = ApplicationDownpaymentIntentCreate(
                amount = depositAmount,
                currency = currency,
                provider = _appConfig.value?.paymentProvider ?: "tenant_backend",
                phoneNumber = phoneInternational,
                idempotencyKey = depositIdempotencyKey ?: "deposit_getphone_${appId}_${UUID.randomUUID()}".also { depositIdempotencyKey = it }
            )
            val resp = repository.apiService.createApplicationDownpaymentIntent(appId, intentRequest)
            // Cleared once the backend answers, so the next deposit attempt is a new payment
            // request.
            depositIdempotencyKey = null
            // The intent id enables polling in checkDepositStatus.
            depositIntentId = resp.id

            // An intent the backend reports completed already needs no confirmation.
            if (resp.status == "completed") { _depositState.value = DepositState.Success(resp); saveWizardState(); return true }
            // If the backend already reports a terminal failure, surface it right away.
            if (resp.status == "failed") {
                // Status "failed" sets Error and returns false, and an empty message gets a
                // generic text. Any other status, such as one still pending, becomes
                // AwaitingConfirmation and returns true.
                val rawMsg = resp.errorMessage ?: "Deposit initiation failed."
                val friendly = if (rawMsg.isBlank()) "Payment failed or rejected." else rawMsg
                _depositState.value = DepositState.Error(message = friendly)
                false
            } else {
                // Payment is pending — backend will confirm.
                _depositState.value = DepositState.AwaitingConfirmation(intentId = resp.id)
                true
            }
        } catch (e: HttpException) {
            // An HTTP error means the backend answered, so the key is dropped; the raw error body,
            // or the HTTP message when the body is empty, becomes the message. Other exceptions
            // keep the key for the retry.
            depositIdempotencyKey = null
            val raw = e.response()?.errorBody()?.string()
            val msg = if (raw.isNullOrBlank()) e.message() else raw
            _depositState.value = DepositState.Error("Deposit failed: $msg")
            false
        } catch (e: Exception) {
            _depositState.value = DepositState.Error("Deposit failed: ${e.message}")
            false
        }
    }

    /**
     * Skips when no intent has been created or the state is already Success or Error. Otherwise it
     * fetches the intent once, so callers poll by calling it repeatedly. Statuses other than
     * completed, failed and cancelled leave the state unchanged.
     */
    fun checkDepositStatus() {
        val intentId = depositIntentId ?: return
        if (_depositState.value is DepositState.Success || _depositState.value is DepositState.Error) return
        viewModelScope.launch {
            try {
                val intent = repository.apiService.getPaymentIntent(intentId)
                // Any successful fetch resets the count, so only three failures in a row escalate:
                // fail, fail, fail does, while fail, fail, success, fail counts just one.
                consecutivePollingErrors = 0
                when (intent.status) {
                    "completed" -> {
                        _depositState.value = DepositState.Success(intent)
                        saveWizardState()
                    }
                    "failed" -> {
                        val rawMsg = intent.errorMessage ?: "Payment failed or was rejected."
                        val friendly = rawMsg.ifBlank { "Payment failed or was rejected." }
                        _depositState.value = DepositState.Error(friendly)
                    }
                    "cancelled" -> {
                        _depositState.value = DepositState.Error("Payment was cancelled.")
                    }
                }
            } catch (e: Exception) {
                consecutivePollingErrors++
                // Only escalate to a user-facing error after 3 consecutive failures;
                // transient network blips shouldn't immediately kill the poll loop.
                if (consecutivePollingErrors >= 3) {
                    // Once this Error is set, the early return above stops further polling.
                    _depositState.value = DepositState.Error(
                        "Unable to check payment status. If payment was deducted, please check the portal and use Resume from Drafts."
                    )
                }
            }
        }
    }

    /**
     * Reuses or creates the draft, which also uploads any missing documents, then submits with the
     * verified device id. On success the snapshot is cleared. Any failure, including one from the
     * draft step, ends as Error with the exception message.
     */
    fun submitApplication() {
        viewModelScope.launch {
            _submissionState.value = SubmissionState.Submitting
            try {
                val appId = ensureApplicationDraft()
                val deviceId = (_imeiState.value as? ImeiState.Valid)?.device?.id
                    ?: throw Exception("No verified device. Please go back to Step 6 and scan IMEI.")

                // The submissionId joins the application id and the current millisecond, so each
                // attempt sends a different id.
                val submitReq = ApplicationSubmitRequest(
                    submissionId = "${appId}-${System.currentTimeMillis()}",
                    deviceId = deviceId,
                )
                val response = repository.apiService.submitApplication(appId, submitReq)
                _submissionState.value = SubmissionState.Success(response)

                // Application is final — clear the saved wizard state so resume doesn't relaunch
                clearSavedState()
            } catch (e: Exception) {
                _submissionState.value = SubmissionState.Error("Submission failed: ${e.message}")
            }
        }
    }
    
    fun activateCustomer() {
        val pin = tempPin.value
        // A PIN of any other length returns at once and leaves activationState unchanged; its
        // characters are not checked.
        if (pin.length != 4) return
        
        viewModelScope.launch {
            _activationState.value = ActivationState.Activating
            try {
                // The customer id comes from this session's create or update, the snapshot, or
                // resumeApplication. Without it, activation ends as Error and no call is made.
                val customerId = createdCustomerId ?: throw Exception("No customer ID. Cannot activate.")
                repository.apiService.activateCustomer(customerId, CustomerActivateRequest(pin))
                _activationState.value = ActivationState.Success
            } catch (e: Exception) {
                _activationState.value = ActivationState.Error("Activation failed: ${e.message}")
            }
        }
    }

    fun resetImeiState() {
        // Returns the device step to Idle so a new IMEI can be verified, which also drops any stub
        // device set by resumeApplication.
        _imeiState.value = ImeiState.Idle
    }

    private fun clearSavedState() {
        // Removes only the stored snapshot; fields and ids in memory are kept, so a later
        // saveWizardState writes it again.
        savedStateHandle.remove<String>(KEY_WIZARD_STATE)
    }

    // ── KYC field edits from the named field items (same as OnboardingViewModelCallback) ──

    fun onFirstNameChange(value: String) = OnboardingViewModelCallback(this, 14)(value)
    /**
     * Each of these methods creates a new OnboardingViewModelCallback from this view model and a
     * fixed number, then invokes it with the edited value, so every edit builds a fresh callback
     * object.
     */
    fun onMaritalStatusChange(value: String) = OnboardingViewModelCallback(this, 4)(value)
    fun onRegionChange(value: String) = OnboardingViewModelCallback(this, 5)(value)
    fun onNeighbourhoodChange(value: String) = OnboardingViewModelCallback(this, 6)(value)
    fun onStreetChange(value: String) = OnboardingViewModelCallback(this, 7)(value)
    fun onGuarantor1FirstNameChange(value: String) = OnboardingViewModelCallback(this, 8)(value)
    fun onGuarantor1LastNameChange(value: String) = OnboardingViewModelCallback(this, 9)(value)
    fun onGuarantor1RelationshipChange(value: String) = OnboardingViewModelCallback(this, 10)(value)
    fun onGuarantor1RelationshipDetailChange(value: String) = OnboardingViewModelCallback(this, 11)(value)
    fun onGuarantor1RegionChange(value: String) = OnboardingViewModelCallback(this, 12)(value)
    fun onGuarantor1NeighbourhoodChange(value: String) = OnboardingViewModelCallback(this, 13)(value)
    fun onGuarantor1StreetChange(value: String) = OnboardingViewModelCallback(this, 15)(value)
    fun onGuarantor1PhoneCountryCodeChange(value: String) = OnboardingViewModelCallback(this, 16)(value)
    fun onGuarantor1PhoneNumberChange(value: String) = OnboardingViewModelCallback(this, 17)(value)
}
