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
            // Throws NullPointerException when composer.applier is null, before
            // composer.startReusableNode() and any Updater call run.
            // These Updater calls follow the composer.inserting branch, so each one applies whether
            // factory was passed or composer.useNode() ran.
            composer.emit {
            Row(Modifier.fillMaxSize().padding(horizontal = 16.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {

            // Only isEmpty() is checked, so a blank label such as " " is shown as-is instead of
            // the placeholder.
            val displayText = if (label.isEmpty()) "Select date of birth" else label
            // The placeholder uses onSurfaceVariant at 0.6 alpha and the label uses onSurface. Each branch
            // has its own startReplaceGroup/endReplaceGroup pair with a distinct key.
            val textColor = if (label.isEmpty()) {
                composer.startReplaceGroup(237187001)
                val baseColor = MaterialTheme.colorScheme.onSurfaceVariant
                composer.endReplaceGroup()
                baseColor.copy(alpha = 0.6f)
            } else {
                composer.startReplaceGroup(237189488)
                val onSurface = MaterialTheme.colorScheme.onSurface
                composer.endReplaceGroup()
                onSurface
            }
            Text(displayText, color = textColor, style = MaterialTheme.typography.bodyLarge)

            // Build the outlined calendar icon once and cache it
            var icon = calendarToday
            // The icon is built only while calendarToday is null and is then stored there, so
            // later calls reuse the same ImageVector.
            if (icon == null) {
                // A 24 by 24 viewport, so the path coordinates below range from 0 to 24.
                val builder = ImageVector.Builder(
                    "Outlined.CalendarToday", 24.dp, 24.dp, 24f,
                    24f
                )
                val pathBuilder = PathBuilder()
                pathBuilder.moveTo(20f, 3f)
                pathBuilder.horizontalLineToRelative(-1f)
                pathBuilder.lineTo(19f, 1f)
                pathBuilder.horizontalLineToRelative(-2f)
                pathBuilder.verticalLineToRelative(2f)
                pathBuilder.lineTo(7f, 3f)
                pathBuilder.lineTo(7f, 1f)
                pathBuilder.lineTo(5f, 1f)
                pathBuilder.verticalLineToRelative(2f)
                pathBuilder.lineTo(4f, 3f)
                pathBuilder.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                pathBuilder.verticalLineToRelative(16f)
                pathBuilder.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                pathBuilder.horizontalLineToRelative(16f)
                pathBuilder.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                pathBuilder.lineTo(22f, 5f)
                pathBuilder.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                pathBuilder.close()
                pathBuilder.moveTo(20f, 21f)
                pathBuilder.lineTo(4f, 21f)
                pathBuilder.lineTo(4f, 10f)
                pathBuilder.horizontalLineToRelative(16f)
                pathBuilder.verticalLineToRelative(11f)
                pathBuilder.close()
                pathBuilder.moveTo(20f, 8f)
                pathBuilder.lineTo(4f, 8f)
                pathBuilder.lineTo(4f, 5f)
                pathBuilder.horizontalLineToRelative(16f)
                pathBuilder.verticalLineToRelative(3f)
                pathBuilder.close()
                builder.addPath(pathBuilder.nodes, DefaultFillType, fill = SolidColor(Color.Black))
                icon = builder.build()
                calendarToday = icon
            }
            // The tint is onSurfaceVariant, the same base colour as the placeholder text but without its
            // 0.6 alpha.
            Icon(
                icon,
                "Pick date",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Pairs with composer.startReusableNode(); both run only in the branch that emits the row.
            }
            }
        }
    }
}

// The outlined calendar icon, built on first use.
private var calendarToday: ImageVector? = null
