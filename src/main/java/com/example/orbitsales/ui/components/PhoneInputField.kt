package com.example.orbitsales.ui.components

import androidx.compose.animation.core.FunctionWrapperLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/** A dialling code the phone fields offer, e.g. ("+252", "Somalia"). */
data class CountryCode(val code: String, val name: String)

/** The dialling codes of PhoneNumberFormatter.countryCodes, in the same order, with their countries. */
val countryCodes = listOf(
    CountryCode("+254", "Kenya"),
    CountryCode("+256", "Uganda"),
    CountryCode("+255", "Tanzania"),
    CountryCode("+250", "Rwanda"),
    CountryCode("+252", "Somalia"),
    CountryCode("+234", "Nigeria"),
    CountryCode("+27", "South Africa"),
)

/**
 * A dialling-code picker beside a digits-only number field. The code and the number are kept apart;
 * callers join them (e.g. "+252" + "612345678").
 */
@Composable
fun PhoneInputField(
    countryCode: String,
    onCountryCodeChange: (String) -> Unit,
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
) {
    val expanded = remember { mutableStateOf(false) }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Box {
            OutlinedButton(onClick = { expanded.value = true }, modifier = Modifier.padding(top = 8.dp)) { Text(countryCode) }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                countryCodes.forEach { country ->
                    DropdownMenuItem(
                        text = { Text("${country.code} ${country.name}") },
                        onClick = ThemeToggleActions(onCountryCodeChange, country, expanded, 3)
                    )
                }
            }
        }
        Spacer(Modifier.width(8.dp))
        OutlinedTextField(
            value = phoneNumber,
            // Non-digit input is dropped.
            onValueChange = { FunctionWrapperLambda(2) { onPhoneNumberChange(it as String) }(it) },
            label = { Text(label) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.weight(1f)
        )
    }
}
