/*
 * Writes an input callback's value into one compose state and resets its paired error state, with
 * caseId choosing how the value is treated. Cases 0 to 5 take a String and store it unchanged,
 * except case 3, which filters it. Any other caseId takes an Offset, starts a new Path at that
 * point and sets errorState to true rather than null.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path

class FieldInputHandler(
    private val targetState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                targetState.value = p1 as String
                errorState.value = null
            }
            1 -> {
                targetState.value = p1 as String
                errorState.value = null
            }
            2 -> {
                targetState.value = p1 as String
                errorState.value = null
            }
            3 -> {
                // Keeps digits only and at most six of them, e.g. "12-34 5678" becomes "123456".
                targetState.value = (p1 as String).filter { it.isDigit() }.take(6)
                errorState.value = null
            }
            4 -> {
                targetState.value = p1 as String
                errorState.value = null
            }
            5 -> {
                targetState.value = p1 as String
                errorState.value = null
            }
            else -> {
                val offset = p1 as Offset
                val path = Path().apply { moveTo(offset.x, offset.y) }
                targetState.value = path
                errorState.value = true
            }
        }
    }
}
