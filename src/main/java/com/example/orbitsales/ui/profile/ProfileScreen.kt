/*
 * Shows the signed-in agent's profile from ProfileViewModel's state flow, with a theme toggle and
 * a logout button. The screen collects the state and switches between a spinner, an error with a
 * retry button, and cards of account details. The title row and the logout button sit outside that
 * switch, so they show in every state. Retry and logout both go through small click objects built
 * around the view model, and logout also receives the onLogout navigation action.
 */
package com.example.orbitsales.ui.profile

import androidx.compose.foundation.text.input.internal.ClickActionLambda
import androidx.compose.animation.core.TargetActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.theme.LocalThemePreferences
import com.example.orbitsales.ui.components.ThemeToggle

/** The agent's account from auth/me, the theme toggle, and logout. */
@Composable
fun ProfileScreen(onLogout: NavActionLambda, viewModel: ProfileViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen each time the view model emits a new ProfileState.
    val state by viewModel.state.collectAsState()
    // One scrolling column with 16dp padding and 16dp between children, so long account details
    // scroll on small screens.
    Column(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Profile", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.headlineSmall)
            // The toggle only appears when theme preferences are provided through the composition
            // local; a null value leaves the title alone in the row.
            LocalThemePreferences.current?.let { ThemeToggle(it) }
        }
        // Binding to s lets the Error and Success branches smart cast, which a delegated property
        // like state does not allow.
        when (val s = state) {
            // Loading shows a spinner centred horizontally in the column.
            ProfileState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            is ProfileState.Error -> {
                Text(s.message, color = MaterialTheme.colorScheme.error)
                // Each click builds the action object and invokes it at once.
                Button(onClick = { TargetActionLambda(19, viewModel)() }, content = retryButtonContent)
            }
            is ProfileState.Success -> {
                val user = s.user
                Column {
                    // Joins the first and last names that are not null with a space, falling back
                    // to the username when the result is blank. Example: "Amina" and null gives
                    // "Amina"; two nulls give "" and two empty strings give " ", and both are
                    // blank, so both show the username.
                    Text(
                        listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifBlank { user.username },
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The role name sits under the full name in a muted colour.
                    Text(user.roleName, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Card(Modifier.fillMaxWidth()) {
                    ListItem(headlineContent = accountDetailsTitle, leadingContent = accountDetailsIcon)
                    Column(Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
                        // Six fixed label-value pairs in this order; each value may be null.
                        listOf(
                            "Username" to user.username,
                            "Email" to user.email,
                            "Phone" to user.phone,
                            "Tenant" to user.tenantName,
                            "Branch" to user.branchName,
                            "Role" to user.roleName,
                        ).forEach { (label, value) ->
                            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
                                // A null value prints as "-", so every row keeps its label.
                                Text(value ?: "-")
                            }
                        }
                    }
                }
                // Status capitalises only its first character, so "active" shows as "Active" and
                // the rest is left unchanged.
                Card(Modifier.fillMaxWidth()) {
                    ListItem(
                        headlineContent = statusTitle,
                        leadingContent = statusIcon,
                        trailingContent = { Text(user.status.replaceFirstChar { it.uppercase() }) },
                    )
                }
            }
        }
        // The click object receives both the view model and onLogout; the error colour sets the
        // button apart from the rest.
        Button(
            onClick = ClickActionLambda(viewModel, 22, onLogout),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            content = logoutButtonContent,
        )
    }
}
