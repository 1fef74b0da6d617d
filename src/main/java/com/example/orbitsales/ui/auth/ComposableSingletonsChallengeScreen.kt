/*
 * Holds the two fixed password-field labels as composable lambdas on one object, built once and
 * shared by every reader.
 */
package com.example.orbitsales.ui.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

public object ComposableSingletonsChallengeScreen {
  public val `lambda-1`: @Composable () -> Unit = {
    Text("Enter new password")
  }

  public val `lambda-2`: @Composable () -> Unit = {
    Text("Confirm new password")
  }
}
