/*
 * Shows the notes step summary from two observed states, reading both values inside the block
 * handed to emit. The contract label is resolved through a chain of fallbacks before any text is
 * drawn, and the two spacers keep the three lines evenly apart.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.data.network.ContractResponse
import com.example.orbitsales.theme.ErrorRed
import com.example.orbitsales.theme.SuccessGreen
import com.example.orbitsales.ui.components.emit
import kotlin.jvm.functions.Function3

/**
 * Three text lines in a padded column: the contract, a fixed reason and the new IMEI.
 * With no contract chosen the contract line shows "—".
 */
internal class SwapStepNotesCardContent(val contractState: State<ContractResponse?>, val newImeiState: State<String?>) : Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Skips only when changed masked with 0x51 is exactly 16 and the composer allows it. For
     * example, changed = 16 masks to 16 and may skip, while 17 or 80 mask to themselves and force
     * the column to be emitted.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                Column(Modifier.padding(16.dp), Arrangement.Top, Alignment.Start) {
                    // The state is read once, so the null checks and the label below all work from
                    // the same value.
                    val contractResponse = contractState.value
                    var contractNumber = contractResponse?.contractNumber
                    if (contractNumber == null) {
                        // Fall back to a shortened contract id
                        if (contractResponse != null) {
                            val id = contractResponse.id
                            // take(8) keeps at most eight characters, so an id such as abcdefghijk
                            // becomes abcdefgh and a shorter id is shown whole; a null id falls
                            // through to the dash.
                            contractNumber = if (id != null) id.take(8) else "—"
                        } else {
                            contractNumber = "—"
                        }
                    }
                    Text("Contract: " + contractNumber, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
                    val spacing = 4f
                    Spacer(Modifier.height(spacing.dp))
                    Text("Reason: Faulty Device", color = ErrorRed, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(spacing.dp))
                    // If newImeiState holds null, string concatenation prints the word null after
                    // the label.
                    Text("New IMEI: " + newImeiState.value, color = SuccessGreen, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
