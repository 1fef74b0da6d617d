/*
 * Fills a KYC dropdown menu with one DropdownMenuItem per entry of options, in list order. Each
 * item is labelled by a KycDropdownMenuItemText and wired to a handler built from onSelect, the
 * option and expanded. An empty list emits no items.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.currentComposer
import com.example.orbitsales.ui.components.emit

internal class KycDropdownMenuContent(
    private val options: List<String>,
    private val onSelect: (String) -> Unit,
    private val expanded: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            options.forEach { option ->
                val itemText = KycDropdownMenuItemText(option)
                // The same group key is used on every iteration, so remembered handlers are
                // matched by their position in options.
                composer.startReplaceGroup(-183127766)
                // Checking option as well as onSelect rebuilds a handler when the list changes at
                // that position; options going from [A, B] to [B, A] rebuilds both. A new expanded
                // instance alone does not.
                val inputsChanged = composer.changed(onSelect) or composer.changed(option)
                var onClick = composer.rememberedValue()
                if (inputsChanged || onClick == Composer.Empty) {
                    onClick = OptionSelectAction(onSelect, option, expanded, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                composer.emit {
                // Passing 0 as changed makes (0 and 11) equal 0, never 2, so
                // KycDropdownMenuItemText never takes its skip branch here.
                DropdownMenuItem(
                    { itemText(currentComposer, 0) }, onClick as () -> Unit
                )
                }
            }
        }
    }
}
