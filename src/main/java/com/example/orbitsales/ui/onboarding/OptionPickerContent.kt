/*
 * Composable content that renders a KycDropdown with the captured label, options, selected value,
 * change callback and placeholder, passing on the composer it receives along with a fixed flags
 * value.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composer

class OptionPickerContent(
    private val label: String,
    private val options: List<String>,
    private val selectedValue: String,
    private val onValueChange: (String) -> Unit,
    private val placeholder: String,
    changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, force: Int) {
        KycDropdown(label, options, selectedValue, onValueChange, placeholder, composer, 24631)
    }
}
