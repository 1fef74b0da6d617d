package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.outlined.CalendarTodayKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle

/**
 * Date field row content: shows the label, or a placeholder when the label is empty, followed by a
 * calendar icon.
 */
internal class DatePickerFieldLabel(private val label: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags masked with 11 equal 2 and composer.s() is also
        // true; in that case only composer.v() is called.
        if ((changed and 11) == 2 && composer.s()) {
            composer.v()
        } else {
            // Row layout emitted inline: text followed by a calendar icon
            val modifier: Modifier = PaddingKt.h(SizeKt.c, 16f, 0f, 2)
            val verticalAlignment: BiasAlignment.Vertical = Alignment.Companion.k
            val policy: RowMeasurePolicy = RowKt.a(Arrangement.g, verticalAlignment, composer, 54)
            val compositeKeyHash = composer.x().hashCode()
            val localMap: PersistentCompositionLocalMap = composer.z()
            val materializedModifier: Modifier = ComposedModifierKt.d(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            // Throws NullPointerException when composer.t() is null, before composer.r() and any
            // Updater call run.
            if (composer.t() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.u(factory)
            } else {
                composer.A()
            }
            // These Updater calls follow the composer.m() branch, so each one applies whether
            // factory was passed or composer.A() ran.
            Updater.c(composer, policy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d)

            // Only isEmpty() is checked, so a blank label such as " " is shown as-is instead of
            // the placeholder.
            val displayText = if (label.isEmpty()) "Select date of birth" else label
            val text: TextStyle = MaterialTheme.b(composer).j
            // The placeholder uses colors.s at 0.6 alpha and the label uses colors.q. Each branch
            // has its own L/D pair with a distinct key.
            val textColor = if (label.isEmpty()) {
                composer.L(237187001)
                val colors = MaterialTheme.a(composer)
                val baseColor = colors.s
                composer.D()
                Color.b(baseColor, 0.6f)
            } else {
                composer.L(237189488)
                val colors = MaterialTheme.a(composer)
                val primary = colors.q
                composer.D()
                primary
            }
            TextKt.b(displayText, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, text, composer, 0, 0, 131066)

            // Build the outlined calendar icon once and cache it
            var icon = CalendarTodayKt.a
            // The icon is built only while CalendarTodayKt.a is null and is then stored there, so
            // later calls reuse the same ImageVector.
            if (icon == null) {
                // A 24 by 24 viewport, so the path coordinates below range from 0 to 24.
                val builder = ImageVector.Builder(
                    "Outlined.CalendarToday", 24f, 24f, 24f,
                    24f, 0L, 0, false, 96
                )
                val fillType = VectorKt.a
                val fill = SolidColor(Color.b)
                val pathBuilder = PathBuilder()
                pathBuilder.i(20f, 3f)
                pathBuilder.f(-1f)
                pathBuilder.g(19f, 1f)
                pathBuilder.f(-2f)
                pathBuilder.n(2f)
                pathBuilder.g(7f, 3f)
                pathBuilder.g(7f, 1f)
                pathBuilder.g(5f, 1f)
                pathBuilder.n(2f)
                pathBuilder.g(4f, 3f)
                pathBuilder.d(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                pathBuilder.n(16f)
                pathBuilder.d(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                pathBuilder.f(16f)
                pathBuilder.d(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                pathBuilder.g(22f, 5f)
                pathBuilder.d(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                pathBuilder.b()
                pathBuilder.i(20f, 21f)
                pathBuilder.g(4f, 21f)
                pathBuilder.g(4f, 10f)
                pathBuilder.f(16f)
                pathBuilder.n(11f)
                pathBuilder.b()
                pathBuilder.i(20f, 8f)
                pathBuilder.g(4f, 8f)
                pathBuilder.g(4f, 5f)
                pathBuilder.f(16f)
                pathBuilder.n(3f)
                pathBuilder.b()
                ImageVector.Builder.c(builder, pathBuilder.a, fill)
                icon = builder.d()
                CalendarTodayKt.a = icon
            }
            // The tint is colors.s, the same base colour as the placeholder text but without its
            // 0.6 alpha.
            IconKt.a(
                icon,
                "Pick date", null,
                MaterialTheme.a(composer).s, composer, 48, 4
            )
            // Pairs with composer.r(); both run only in the branch that emits the row.
            composer.J()
        }
    }
}
