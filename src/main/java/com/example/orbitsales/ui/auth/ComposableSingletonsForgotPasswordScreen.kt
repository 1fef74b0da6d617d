/*
 * Keeps the fixed Compose content for the password reset screen on one object: a title, a back
 * icon, field labels and placeholders, and two row-scoped text labels. Each value is a composable
 * lambda created when the object initializes, so every read returns the same instance.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

public object ComposableSingletonsForgotPasswordScreen {
  public val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "Reset Password",
      style = MaterialTheme.typography.titleMedium
    )
  }

  /**
   * The content description gives this icon-only content a label that accessibility services can
   * read.
   */
  public val `lambda-2`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back"
    )
  }

  public val `lambda-3`: @Composable () -> Unit = {
    Text("Tenant Code")
  }

  public val `lambda-4`: @Composable () -> Unit = {
    Text("Verification Code")
  }

  public val `lambda-5`: @Composable () -> Unit = {
    Text("6-digit code")
  }

  public val `lambda-6`: @Composable () -> Unit = {
    Text("New Password")
  }

  public val `lambda-7`: @Composable () -> Unit = {
    Text("Enter new password")
  }

  public val `lambda-8`: @Composable () -> Unit = {
    Text("Confirm Password")
  }

  public val `lambda-9`: @Composable () -> Unit = {
    Text("Re-enter new password")
  }

  /**
   * The RowScope receiver lets this be passed to any slot that expects Row-scoped content; its
   * text takes the theme's primary color.
   */
  public val `lambda-10`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Didn't receive a code? Resend",
      color = MaterialTheme.colorScheme.primary
    )
  }

  public val `lambda-11`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Back to Sign In",
      style = MaterialTheme.typography.titleMedium
    )
  }
}
