package com.example.orbitsales.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.theme.LocalTenantName
import com.example.orbitsales.ui.components.PhoneInputField

/**
 * Sign-in: phone with dialling code, password, remember me. Success goes on to the home route, a
 * new-password challenge to the challenge route.
 */
@Composable
fun LoginScreen(
    onForgotPassword: () -> Unit,
    onChallenge: () -> Unit,
    onMainScreen: () -> Unit,
    sessionExpired: Boolean,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val authState by viewModel.authState.collectAsState()
    val branding by viewModel.brandingState.collectAsState()
    val countryCode = remember { mutableStateOf("+252") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val rememberMe = remember { mutableStateOf(true) }

    // The effect acts on the state it was launched for: authState read inside it may already be the
    // next one, so an effect for Loading would navigate on Success as well and push a second home.
    val shownState = authState
    LaunchedEffect(shownState) {
        when (shownState) {
            is AuthState.Success -> onMainScreen()
            is AuthState.ChallengeRequired -> onChallenge()
            else -> Unit
        }
    }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(32.dp))
        Text(
            branding?.tenantName ?: LocalTenantName.current,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = branding?.primaryColor?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
                ?: MaterialTheme.colorScheme.primary
        )
        Text("Sign in to continue", style = MaterialTheme.typography.bodyMedium)
        if (sessionExpired) {
            Surface(
                color = MaterialTheme.colorScheme.errorContainer,
                shape = MaterialTheme.shapes.medium,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsLoginScreen.`lambda-5`
            )
        }
        PhoneInputField(countryCode.value, { countryCode.value = it }, phone.value, { phone.value = it }, "Phone Number", Modifier.fillMaxWidth())
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            placeholder = ComposableSingletonsLoginScreen.`lambda-6`,
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Row(
                Modifier.weight(1f).toggleable(rememberMe.value, role = Role.Checkbox) { rememberMe.value = it },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(checked = rememberMe.value, onCheckedChange = null)
                Text("Remember me")
            }
            TextButton(onClick = CallbackWrapper(onForgotPassword, 0), content = ComposableSingletonsLoginScreen.`lambda-7`)
        }
        (authState as? AuthState.Error)?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = FormSubmitClick(viewModel, countryCode, phone, password, rememberMe, 0),
            enabled = authState !is AuthState.Loading,
            modifier = Modifier.fillMaxWidth().height(48.dp)
        ) {
            if (authState is AuthState.Loading) CircularProgressIndicator(Modifier.size(20.dp)) else Text("Sign In")
        }
    }

    when (val state = authState) {
        is AuthState.Suspended -> AlertDialog(
            onDismissRequest = { ResetStateAction(viewModel, 0)() },
            icon = ComposableSingletonsLoginScreen.`lambda-1`,
            text = { Text(state.message) },
            confirmButton = { Button(onClick = { ResetStateAction(viewModel, 0)() }, content = ComposableSingletonsLoginScreen.`lambda-2`) }
        )
        is AuthState.DeviceLocked -> AlertDialog(
            onDismissRequest = { ResetStateAction(viewModel, 0)() },
            icon = ComposableSingletonsLoginScreen.`lambda-3`,
            text = { Text(state.message) },
            confirmButton = { Button(onClick = { ResetStateAction(viewModel, 0)() }, content = ComposableSingletonsLoginScreen.`lambda-4`) }
        )
        else -> Unit
    }
}
