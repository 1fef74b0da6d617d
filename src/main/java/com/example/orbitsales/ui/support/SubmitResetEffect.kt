package com.example.orbitsales.ui.support

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// Clears the form after a successful submit, then resets the submit state after a short pause.
internal suspend fun SubmitResetEffect(
    submitState: State<SubmitTicketState>,
    subject: MutableState<String>,
    body: MutableState<String>,
    menuExpanded: MutableState<Boolean>,
    selectedCategory: MutableState<Pair<String, String>>,
    viewModel: SupportViewModel,
    categories: List<Pair<String, String>>,
) {
    if (submitState.value is SubmitTicketState.Success) {
        subject.value = ""
        body.value = ""
        menuExpanded.value = false
        // categories must not be empty, or categories[0] throws IndexOutOfBoundsException.
        selectedCategory.value = categories[0]
        // Submit state stays Success for 2000 ms, and only then is the view model asked to reset
        // it.
        delay(2000)
        viewModel.resetSubmitState()
    }
}
