package com.example.orbitsales.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch

/**
 * First sign-in with a temporary password: the agent sets a new one. The session, phone and tenant
 * code come from what login stored; success goes on to the home route.
 */
@Composable
fun ChallengeScreen(onComplete: () -> Unit, viewModel: AuthViewModel = hiltViewModel()) {
    val authState by viewModel.authState.collectAsState()
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val session = remember { mutableStateOf<String?>(null) }
    val username = remember { mutableStateOf<String?>(null) }
    val tenantCode = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        launch { viewModel.session.collect { session.value = it } }
        launch { viewModel.username.collect { username.value = it } }
        viewModel.tenantCode.collect { tenantCode.value = it }
    }
    // Keyed on the state it acts on, as on the login screen, so onComplete runs once.
    val shownState = authState
    LaunchedEffect(shownState) { if (shownState is AuthState.Success) onComplete() }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Spacer(Modifier.height(32.dp))
        Text("Set a New Password", style = MaterialTheme.typography.headlineSmall)
        Text("Your account needs a new password before you continue.", style = MaterialTheme.typography.bodyMedium)
        OutlinedTextField(
            value = newPassword.value,
            onValueChange = { newPassword.value = it },
            label = ComposableSingletonsChallengeScreen.`lambda-1`,
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = confirmPassword.value,
            onValueChange = { confirmPassword.value = it },
            label = ComposableSingletonsChallengeScreen.`lambda-2`,
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // The submit action does nothing while the two differ, so say why.
        if (confirmPassword.value.isNotEmpty() && confirmPassword.value != newPassword.value) {
            Text("Passwords do not match", color = MaterialTheme.colorScheme.error)
        }
        (authState as? AuthState.Error)?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
        Button(
            onClick = ScreenActionLambda(viewModel, newPassword, confirmPassword, session, username, tenantCode, 0),
            enabled = authState !is AuthState.Loading,
            modifier = Modifier.fillMaxWidth().height(48.dp)
        ) {
            if (authState is AuthState.Loading) CircularProgressIndicator(Modifier.size(20.dp)) else Text("Set Password")
        }
    }
}
