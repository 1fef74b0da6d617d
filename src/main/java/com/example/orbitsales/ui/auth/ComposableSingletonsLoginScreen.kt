/*
 * Keeps the fixed Compose pieces for the login screen on one object: two centered error icons, two
 * row-scoped labels, a session-expired banner, a password placeholder and a password-reset label.
 * Each value is a composable lambda created once when the object initializes, so callers always
 * receive the same instance. Colors and text styles are read from MaterialTheme when the lambda
 * runs, so they follow the surrounding theme, except the placeholder, which uses a fixed app
 * color.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.DarkSecondary

public object ComposableSingletonsLoginScreen {
  public val `lambda-1`: @Composable () -> Unit = {
    Box(
      contentAlignment = Alignment.Center
    ) {
      // At 40dp and tinted with the theme's error color, this icon is the visual cue; the
      // description names the condition for screen readers.
      Icon(
          imageVector = Icons.Filled.Warning,
          contentDescription = "Account Suspended",
          modifier = Modifier.size(40.dp),
          tint = MaterialTheme.colorScheme.error
      )
    }
  }

  public val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Try Again",
      style = MaterialTheme.typography.titleMedium
    )
  }

  public val `lambda-3`: @Composable () -> Unit = {
    Box(
      contentAlignment = Alignment.Center
    ) {
      // Shares the size and error tint of the suspension icon, so both error states look alike and
      // differ only in glyph and description.
      Icon(
          imageVector = Icons.Filled.Lock,
          contentDescription = "Device Not Authorized",
          modifier = Modifier.size(40.dp),
          tint = MaterialTheme.colorScheme.error
      )
    }
  }

  public val `lambda-4`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Back to Login",
      style = MaterialTheme.typography.titleMedium
    )
  }

  public val `lambda-5`: @Composable () -> Unit = {
    Row(modifier = Modifier.padding(16.dp),
      verticalAlignment = Alignment.CenterVertically) {
      // The null description marks the icon as decorative, because the text beside it already
      // states the message.
      Icon(
          imageVector = Icons.Filled.Warning,
          contentDescription = null,
          tint = MaterialTheme.colorScheme.onErrorContainer,
          modifier = Modifier.size(24.dp)
      )
      // Keeps a 12dp gap between the 24dp icon and the message text.
      Spacer(modifier = Modifier.width(12.dp))
      // onErrorContainer is the Material color for content drawn on an errorContainer surface,
      // matching the icon tint.
      Text(
        text = "Your session has expired. Please log in again.",
        color = MaterialTheme.colorScheme.onErrorContainer,
        style = MaterialTheme.typography.bodyMedium
      )
    }
  }

  /**
   * DarkSecondary comes from the app theme instead of colorScheme, so this placeholder keeps the
   * same color whatever color scheme is active.
   */
  public val `lambda-6`: @Composable () -> Unit = {
    Text(
      text = "Enter password",
      color = DarkSecondary,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * maxLines = 1 holds the label to a single line; with the default overflow, text that does not
   * fit is clipped.
   */
  public val `lambda-7`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Forgot password?",
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Medium,
      maxLines = 1,
      style = MaterialTheme.typography.bodyMedium
    )
  }
}
