/*
 * Renders one lazy-list row for monthly household income: a dimmed label that includes the
 * currency code, then a single-line numeric text field. The field shows the text held in the
 * injected state. Each edit goes to an OnboardingFieldUpdater built on the view model rather than
 * into that state, so the shown value changes only when the state is updated elsewhere.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

class Step3KycIncomeItem(
    private val currencyCode: String,
    private val incomeState: MutableState<String>,
    private val viewModel: OnboardingViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        Column {
            // The 0.6 alpha dims the onBackground colour so the label reads as secondary text.
            Text(
                text = "Monthly Household Income ($currencyCode)",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A new updater tagged 5 is created on every recomposition. The Number keyboard type
            // only chooses the key layout, so text with other characters can still reach
            // onValueChange.
            OutlinedTextField(
                value = incomeState.value,
                onValueChange = OnboardingFieldUpdater(viewModel, 5),
                modifier = Modifier.fillMaxWidth(),
                placeholder = incomePlaceholder,
                suffix = { Step3KycCurrencySuffix(currencyCode) },
                shape = RoundedCornerShape(8.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
    }
}
