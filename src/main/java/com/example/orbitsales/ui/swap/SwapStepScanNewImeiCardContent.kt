/*
 * Confirms a captured IMEI as one padded, vertically centred row holding an icon, a gap and the
 * text, with imeiState read inside the emitted block.
 */
package com.example.orbitsales.ui.swap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.SuccessGreen
import com.example.orbitsales.ui.components.emit
import kotlin.jvm.functions.Function3

/**
 * A padded row with a check icon, an 8f gap and the captured IMEI text, all drawn in the success
 * colour.
 */
internal class SwapStepScanNewImeiCardContent(val imeiState: State<String?>) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Skips when changed masked with 0x51 equals 16 and the composer is skipping. For example,
        // changed = 16 skips, while changed = 17 redraws the row.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.emit {
                Row(Modifier.padding(12.dp), Arrangement.Start, Alignment.CenterVertically) {
                    // A null content description marks the icon as decorative, so accessibility
                    // services read only the text beside it.
                    Icon(Icons.Outlined.CheckCircle, null, Modifier.size(16.dp), SuccessGreen)
                    Spacer(Modifier.width(8.dp))
                    // Unlike the result card, no fallback is applied here, so a null imeiState
                    // value prints as the word null after the label.
                    Text("IMEI captured: " + imeiState.value, color = SuccessGreen, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
