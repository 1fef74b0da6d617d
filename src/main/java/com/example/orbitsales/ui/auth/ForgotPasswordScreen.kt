package com.example.orbitsales.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.ui.components.PhoneInputField

/**
 * Password reset in two steps: send a code to the phone, then enter the code and a new password
 * twice. Success leads back to sign in.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(onBackToLogin: () -> Unit, viewModel: ForgotPasswordViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val tenantCode = remember { mutableStateOf<String?>("") }
    val countryCode = remember { mutableStateOf<String?>("+252") }
    val phone = remember { mutableStateOf<String?>("") }
    val code = remember { mutableStateOf<String?>("") }
    val newPassword = remember { mutableStateOf<String?>("") }
    val confirmPassword = remember { mutableStateOf<String?>("") }
    val error = remember { mutableStateOf<String?>(null) }
    // Stays on the code step once a code went out, also when confirming fails.
    val codeSent = remember { mutableStateOf(false) }
    LaunchedEffect(state) { if (state is ForgotPasswordState.CodeSent) codeSent.value = true }
    val input = { target: MutableState<String?>, caseId: Int ->
        FieldInputHandler(target as MutableState<Any?>, error as MutableState<Any?>, caseId)
    }
    val loading = state is ForgotPasswordState.Loading

    Scaffold(topBar = {
        TopAppBar(
            title = ComposableSingletonsForgotPasswordScreen.`lambda-1`,
            navigationIcon = { IconButton(onClick = onBackToLogin, content = ComposableSingletonsForgotPasswordScreen.`lambda-2`) }
        )
    }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val message = error.value ?: (state as? ForgotPasswordState.Error)?.message
            if (state is ForgotPasswordState.Success) {
                Text("Your password has been reset. Sign in with your new password.")
                Button(onClick = onBackToLogin, modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsForgotPasswordScreen.`lambda-11`)
            } else if (!codeSent.value) {
                Text("Enter your phone number and we will send you a verification code.")
                OutlinedTextField(
                    value = tenantCode.value.orEmpty(),
                    onValueChange = input(tenantCode, 0),
                    label = ComposableSingletonsForgotPasswordScreen.`lambda-3`,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                PhoneInputField(countryCode.value.orEmpty(), input(countryCode, 1), phone.value.orEmpty(), input(phone, 2), "Phone Number", Modifier.fillMaxWidth())
                message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = ForgotPasswordSendAction(viewModel, error, countryCode, phone, tenantCode, 0),
                    enabled = !loading,
                    modifier = Modifier.fillMaxWidth().height(48.dp)
                ) { if (loading) CircularProgressIndicator(Modifier.size(20.dp)) else Text("Send Code") }
            } else {
                (state as? ForgotPasswordState.CodeSent)?.destination?.let { Text("A code was sent to $it") }
                OutlinedTextField(
                    value = code.value.orEmpty(),
                    onValueChange = input(code, 3),
                    label = ComposableSingletonsForgotPasswordScreen.`lambda-4`,
                    placeholder = ComposableSingletonsForgotPasswordScreen.`lambda-5`,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = newPassword.value.orEmpty(),
                    onValueChange = input(newPassword, 4),
                    label = ComposableSingletonsForgotPasswordScreen.`lambda-6`,
                    placeholder = ComposableSingletonsForgotPasswordScreen.`lambda-7`,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = confirmPassword.value.orEmpty(),
                    onValueChange = input(confirmPassword, 5),
                    label = ComposableSingletonsForgotPasswordScreen.`lambda-8`,
                    placeholder = ComposableSingletonsForgotPasswordScreen.`lambda-9`,
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = ConfirmPasswordAction(viewModel, newPassword, confirmPassword, error, countryCode, phone, tenantCode, code),
                    enabled = !loading,
                    modifier = Modifier.fillMaxWidth().height(48.dp)
                ) { if (loading) CircularProgressIndicator(Modifier.size(20.dp)) else Text("Reset Password") }
                TextButton(
                    onClick = ForgotPasswordSendAction(viewModel, error, countryCode, phone, tenantCode, 1),
                    content = ComposableSingletonsForgotPasswordScreen.`lambda-10`
                )
            }
        }
    }
}
