/*
 * Closes a dialog by setting its shared visibility flag to false.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.runtime.MutableState

class DismissDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
        override fun invoke() { state.value = false }
    }
