/*
 * Runs a settings action chosen by kind. Kinds 0, 1 and 2 launch a coroutine on handler as a
 * CoroutineScope to store the light, dark or system appearance mode in subject as
 * ThemePreferences. Any other kind passes subject's country code to handler as a callback. Every
 * branch sets toggleState to false, and a handler or subject whose type does not match its kind
 * throws ClassCastException.
 */
package com.example.orbitsales.ui.components

import androidx.compose.runtime.MutableState
import com.example.orbitsales.data.preferences.AppearanceMode
import com.example.orbitsales.data.preferences.ThemePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ThemeToggleActions(
    private val handler: Any,
    private val subject: Any,
    private val toggleState: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                val themePrefs = subject as ThemePreferences
                (handler as CoroutineScope).launch { 
                    themePrefs.setAppearanceMode(AppearanceMode.LIGHT)
                }
                // This runs immediately, without waiting for the launched save to finish.
                toggleState.value = false
            }
            1 -> {
                val themePrefs = subject as ThemePreferences
                (handler as CoroutineScope).launch { 
                    themePrefs.setAppearanceMode(AppearanceMode.DARK)
                }
                toggleState.value = false
            }
            2 -> {
                val themePrefs = subject as ThemePreferences
                (handler as CoroutineScope).launch { 
                    themePrefs.setAppearanceMode(AppearanceMode.SYSTEM)
                }
                toggleState.value = false
            }
            else -> {
                // The cast is unchecked, so a function with other parameter types fails only when
                // it is called.
                val onSelect = handler as (String) -> Unit
                val country = subject as CountryCode
                onSelect(country.code)
                toggleState.value = false
            }
        }
    }
}
