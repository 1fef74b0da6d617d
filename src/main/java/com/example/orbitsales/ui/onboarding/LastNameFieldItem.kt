/*
 * Shows the last-name text field as a lazy list item, reading the current value from lastNameState
 * and writing each edit back into it.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class LastNameFieldItem(private val lastNameState: MutableState<String>) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val value = lastNameState.value
            // Remember the change handler across recompositions
            composer.startReplaceGroup(-64195084)
            // The handler is built once and then reused, so StatefulTextField gets the same lambda
            // on every recomposition. It keeps writing to the state instance held at first
            // composition.
            var onValueChange = composer.rememberedValue()
            if (onValueChange === Composer.Empty) {
                onValueChange = lastNameState.let { mutableState -> { newValue: String -> mutableState.value = newValue } }
                composer.updateRememberedValue(onValueChange)
            }
            composer.endReplaceGroup()
            StatefulTextField("Last Name", "e.g. Doe", value, onValueChange as (String) -> Unit, composer, 3126)
        }
    }
}
