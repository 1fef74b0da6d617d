/*
 * Drives a device swap through steps held in state flows. A phone search fills customerResults,
 * and choosing a customer loads that customer's active contracts. Choosing a contract looks up its
 * current device, and submitSwap sends the chosen contract with a new IMEI and optional notes.
 * Each selection clears the state that depends on it, so a later step never shows data from an
 * earlier choice. The search, contract load and submit coroutines share isLoading and
 * errorMessage, each setting loading at start and clearing it in finally; the device lookup
 * touches neither.
 */
package com.example.orbitsales.ui.swap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.orbitsales.data.OrbitRepository
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.data.network.CustomerResponse
import com.example.orbitsales.data.network.CustomerSearchRequest
import com.example.orbitsales.data.network.DeviceResponse
import com.example.orbitsales.data.network.DeviceSwapCreateRequest
import com.example.orbitsales.data.network.DeviceSwapResponse
import com.example.orbitsales.ui.onboarding.PhoneNumberFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceSwapViewModel @Inject constructor(
    private val repo: OrbitRepository,
) : ViewModel() {

    private val _customerResults = MutableStateFlow<List<CustomerResponse>>(emptyList())
    val customerResults: StateFlow<List<CustomerResponse>> = _customerResults.asStateFlow()

    private val _selectedCustomer = MutableStateFlow<CustomerResponse?>(null)
    val selectedCustomer: StateFlow<CustomerResponse?> = _selectedCustomer.asStateFlow()

    private val _contracts = MutableStateFlow<List<ContractResponse>>(emptyList())
    val contracts: StateFlow<List<ContractResponse>> = _contracts.asStateFlow()

    private val _selectedContract = MutableStateFlow<ContractResponse?>(null)
    val selectedContract: StateFlow<ContractResponse?> = _selectedContract.asStateFlow()

    private val _oldDevice = MutableStateFlow<DeviceResponse?>(null)
    val oldDevice: StateFlow<DeviceResponse?> = _oldDevice.asStateFlow()

    private val _newDeviceImei = MutableStateFlow("")
    val newDeviceImei: StateFlow<String> = _newDeviceImei.asStateFlow()

    private val _notes = MutableStateFlow("")
    val notes: StateFlow<String> = _notes.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _submitResult = MutableStateFlow<DeviceSwapResponse?>(null)
    val submitResult: StateFlow<DeviceSwapResponse?> = _submitResult.asStateFlow()

    /**
     * One-argument form that searches with the default code.
     */
    fun searchCustomer(phone: String) {
        searchCustomer("+252", phone)
    }

    fun searchCustomer(phoneCode: String, phone: String) {
        // The length check runs on the raw input before non-digits are stripped, so "12-34" passes
        // with five characters and is sent as "1234"; shorter input returns without touching
        // results or errors.
        if (phone.length < 5) return
        // A blank code falls back to the same default the one-argument overload uses.
        val code = if (phoneCode.isBlank()) "+252" else phoneCode
        val formatted = PhoneNumberFormatter.format(code, phone.replace(Regex("[^0-9]"), ""))
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val body = CustomerSearchRequest(
                    phone = formatted,
                )
                val response = repo.apiService.searchCustomers(body)
                // Results replace the previous list even when empty, and an empty list also sets
                // the not-found message.
                _customerResults.value = response.items
                if (response.items.isEmpty()) {
                    _errorMessage.value = "No customer found with that phone number"
                }
            } catch (e: Exception) {
                // An exception without a message falls back to fixed text, and the result list
                // keeps its previous value.
                _errorMessage.value = e.message ?: "Search failed"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun selectCustomer(customer: CustomerResponse) {
        _selectedCustomer.value = customer
        // A new customer starts with none of the previous customer's contracts chosen or listed.
        _contracts.value = emptyList()
        _selectedContract.value = null
        _oldDevice.value = null
        _errorMessage.value = null
        // Contracts load asynchronously after the reset, so the list stays empty until the
        // response arrives.
        loadContracts(customer.id)
    }

    private fun loadContracts(customerId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val response = repo.apiService.getContracts(customerId, "active", 1)
                _contracts.value = response.items
                if (response.items.isEmpty()) {
                    _errorMessage.value = "No active contracts found for this customer"
                } else if (response.items.size == 1) {
                    selectContract(response.items.first())
                }
            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "Failed to load contracts"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * The previous device is cleared first, so a contract without a deviceId leaves oldDevice null
     * instead of showing another contract's device.
     */
    fun selectContract(contract: ContractResponse) {
        _selectedContract.value = contract
        _oldDevice.value = null
        _errorMessage.value = null
        contract.deviceId?.let { deviceId ->
            loadOldDevice(deviceId)
        }
    }

    private fun loadOldDevice(deviceId: String) {
        viewModelScope.launch {
            try {
                // The devices list filters by IMEI only, so the contract's device is found by its id.
                _oldDevice.value = repo.apiService.getDevices().items.firstOrNull { it.id == deviceId }
            } catch (e: Exception) {
                // Failures are ignored here
            }
        }
    }

    /**
     * Any IMEI change clears the current error, including the length error set by submitSwap.
     */
    fun setNewDeviceImei(imei: String) {
        _newDeviceImei.value = imei
        _errorMessage.value = null
    }

    fun setNotes(newNotes: String) { _notes.value = newNotes }

    /**
     * Does nothing without a selected contract; the IMEI check counts characters only, so 14
     * characters set the error and return without a request, while 15 or more are sent.
     */
    fun submitSwap() {
        val contract = _selectedContract.value ?: return
        val imei = _newDeviceImei.value
        if (imei.length < 15) {
            _errorMessage.value = "IMEI must be at least 15 digits"
            return
        }
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val response = repo.apiService.createDeviceSwap(
                    DeviceSwapCreateRequest(
                        contractId = contract.id,
                        newDeviceImei = imei,
                        notes = _notes.value.takeIf { it.isNotBlank() },
                    )
                )
                // On failure submitResult keeps its earlier value and only errorMessage changes.
                _submitResult.value = response
            } catch (e: Exception) {
                _errorMessage.value = e.message ?: "Failed to submit swap request"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun clearError() { _errorMessage.value = null }
}
