/*
 * Draws the heading block of the KYC form: a title, a dimmed subtitle, an optional tinted message
 * banner, and spacing before the fields that follow.
 */
package com.example.orbitsales.ui.onboarding

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.orbitsales.theme.Blush

@Composable
fun LazyItemScope.KycDetailsItem(
  message: String?,
) {
  Text(
    text = "KYC Details",
    style = MaterialTheme.typography.headlineMedium,
    color = MaterialTheme.colorScheme.onBackground,
  )
  Spacer(modifier = Modifier.height(height = 8.dp))
  // The subtitle uses the background text colour at 60% alpha, so it reads as secondary to the
  // title.
  Text(
    text = "Complete the customer's profile.",
    style = MaterialTheme.typography.bodyMedium,
    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
  )

  // A null message skips both the banner and its 16dp spacer, so the gap below the subtitle is 8dp
  // + 24dp instead of 8dp + 16dp + banner + 24dp.
  message?.let { msg ->
    Spacer(modifier = Modifier.height(height = 16.dp))
    Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = RoundedCornerShape(size = 8.dp),
      color = Blush.copy(alpha = 0.1f),
    ) {
      Text(
        text = msg,
        modifier = Modifier.padding(all = 16.dp),
        style = MaterialTheme.typography.bodyMedium,
        color = Blush,
      )
    }
  }

  Spacer(modifier = Modifier.height(height = 24.dp))
}
