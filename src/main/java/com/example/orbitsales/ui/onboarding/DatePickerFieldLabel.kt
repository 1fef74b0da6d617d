package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.example.orbitsales.ui.components.emit
import androidx.compose.runtime.Updater
import androidx.compose.ui.BiasAlignment

/**
 * Date field row content: shows the label, or a placeholder when the label is empty, followed by a
 * calendar icon.
 */
internal class DatePickerFieldLabel(private val label: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the changed flags masked with 11 equal 2 and composer.skipping is also
        // true; in that case only composer.skipToGroupEnd() is called.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row layout emitted inline: text followed by a calendar icon
            val modifier: Modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)
            val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
            // Throws NullPointerException when composer.t() is null, before composer.r() and any
            // Updater call run.
            // These Updater calls follow the composer.m() branch, so each one applies whether
            // factory was passed or composer.A() ran.
            composer.emit {
            Row(modifier, Arrangement.SpaceBetween, verticalAlignment) {

            // Only isEmpty() is checked, so a blank label such as " " is shown as-is instead of
            // the placeholder.
            val displayText = if (label.isEmpty()) "Select date of birth" else label
            val text: TextStyle = MaterialTheme.typography.bodyLarge
            // The placeholder uses colors.s at 0.6 alpha and the label uses colors.q. Each branch
            // has its own L/D pair with a distinct key.
            val textColor = if (label.isEmpty()) {
                composer.startReplaceGroup(237187001)
                val colors = MaterialTheme.colorScheme
                val baseColor = colors.onSurfaceVariant
                composer.endReplaceGroup()
                baseColor.copy(alpha = 0.6f)
            } else {
                composer.startReplaceGroup(237189488)
                val colors = MaterialTheme.colorScheme
                val primary = colors.onSurface
                composer.endReplaceGroup()
                primary
            }
            Text(displayText, color = textColor, style = text)

            // Build the outlined calendar icon once and cache it
            var icon = calendarToday
            // The icon is built only while CalendarTodayKt.a is null and is then stored there, so
            // later calls reuse the same ImageVector.
            if (icon == null) {
                // A 24 by 24 viewport, so the path coordinates below range from 0 to 24.
                val builder = ImageVector.Builder(
                    "Outlined.CalendarToday", 24.dp, 24.dp, 24f,
                    24f
                )
                val fillType = DefaultFillType
                val fill = SolidColor(Color.Black)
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
                builder.addPath(pathBuilder.nodes, fillType, fill = fill)
                icon = builder.build()
                calendarToday = icon
            }
            // The tint is colors.s, the same base colour as the placeholder text but without its
            // 0.6 alpha.
            Icon(
                icon,
                "Pick date",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Pairs with composer.r(); both run only in the branch that emits the row.
            }
            }
        }
    }
}

// The outlined calendar icon, built on first use.
private var calendarToday: ImageVector? = null

// Path commands as the inlined icon data above names them.
private fun PathBuilder.i(x: Float, y: Float) = moveTo(x, y)
private fun PathBuilder.f(dx: Float) = horizontalLineToRelative(dx)
private fun PathBuilder.g(x: Float, y: Float) = lineTo(x, y)
private fun PathBuilder.n(dy: Float) = verticalLineToRelative(dy)
private fun PathBuilder.d(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
private fun PathBuilder.b() = close()
