package com.example.orbitsales.ui.onboarding

import androidx.compose.runtime.Composer
import com.example.orbitsales.ui.components.emit

// kind 0 renders the wizard row, any other kind the contract summary row.
class StepValueLambda(
    changed: Int,
    val kind: Int,
    val key: String,
    val value: String,
) : Function2<Composer, Int, Unit> {
    /**
     * Output depends only on kind, key and value; both rows receive the same pair.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> composer.emit { LabeledValueRow(key, value) }
            else -> composer.emit { InfoRow(key = key, value = value) }
        }
    }
}
