package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.example.orbitsales.ui.components.emit

// The lowered classes call these composables with their Composer; each call runs the composable on it.
@JvmName("statefulTextFieldOn")
internal fun StatefulTextField(label: String, placeholder: String, text: String, onTextChange: (String) -> Unit, composer: Composer, changed: Int) =
    composer.emit { StatefulTextField(label, placeholder, text, onTextChange) }

@JvmName("kycDropdownOn")
internal fun KycDropdown(label: String, options: List<String>, selectedValue: String, onValueChange: (String) -> Unit, placeholder: String, composer: Composer, changed: Int) =
    composer.emit { KycDropdown(label, options, selectedValue, onValueChange, placeholder) }

@JvmName("relationshipDropdownOn")
internal fun RelationshipDropdown(value: String, onValueChange: (String) -> Unit, composer: Composer, changed: Int) =
    composer.emit { RelationshipDropdown(value, onValueChange) }

@JvmName("datePickerFieldOn")
internal fun DatePickerField(value: String, onDateSelected: OnboardingViewModelCallback, modifier: androidx.compose.ui.Modifier?, composer: Composer, changed: Int) =
    composer.emit { DatePickerField(value, onDateSelected, modifier) }

// A list item's content as the lowered list builders hand it over: a group key, the content, and
// whether it is tracked; only the content matters here.
internal fun itemContent(key: Int, content: @Composable LazyItemScope.() -> Unit, tracked: Boolean) = content
