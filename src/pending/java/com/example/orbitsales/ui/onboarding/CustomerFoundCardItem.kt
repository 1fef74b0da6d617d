package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.Color

import com.example.orbitsales.theme.ColorKt

class CustomerFoundCardItem(private val customerFoundState: CreditCheckState.CustomerFound) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        if ((i and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The tint comes from ColorKt.l, the same color as the heading inside; the fixed key
            // keeps the content lambda in the same slot across recompositions.
            CardKt.a(
                SizeKt.a,
                RoundedCornerShapeKt.a(8),
                CardDefaults.a(Color.b(ColorKt.l, 0.1f), composer, 0),
                null,
                null,
                ComposableLambdaKt.c(159042542, composer, CustomerFoundCardContent(customerFoundState)),
                composer,
                0x30006,
                0x18
            )
        }
    }
}
