/*
 * Holds fixed pieces of dashboard UI as composable lambdas stored in properties, so each piece is
 * built once and can be handed to other composables as slot content. Each lambda's receiver type
 * decides which slot it fits: BoxScope for box content, RowScope for button content, LazyItemScope
 * for lazy-list items, and no receiver for plain slots such as dialog titles and text. No property
 * holds state. Colors and text styles are read from MaterialTheme when each lambda is composed, so
 * they follow whichever theme encloses the caller.
 */
package com.example.orbitsales.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a singleton object, every property is created once, and each caller reuses the same lambda
 * instance.
 */
internal object ComposableSingletons {
  /**
   * The tint uses onBackground, so the icon matches the dashboard's text color.
   */
  public val notificationsIcon: @Composable BoxScope.() -> Unit = @Composable {
    Icon(
      imageVector = Icons.Outlined.Notifications,
      contentDescription = "Notifications",
      tint = MaterialTheme.colorScheme.onBackground,
    )
  }

  public val viewAllLabel: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = "View All",
      color = MaterialTheme.colorScheme.primary,
      style = MaterialTheme.typography.labelMedium,
    )
  }

  /**
   * SpaceBetween pushes the title to the start of the full-width row and the button to its end.
   */
  public val recentApplicationsHeader: @Composable LazyItemScope.() -> Unit = @Composable {
      Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = "Recent Applications",
      color = MaterialTheme.colorScheme.onBackground,
      style = MaterialTheme.typography.titleLarge,
    )
    TextButton(onClick = { }) {
    Text(
      text = "View All",
      color = MaterialTheme.colorScheme.primary,
      style = MaterialTheme.typography.labelMedium,
    )
  }
  }

        // The Spacer sits outside the Row as a second child of the same item, adding 8dp below the
        // header.
        Spacer(modifier = Modifier.size(8.dp))
  }

  /**
   * This is the empty-state item: it is centered, has 24dp of vertical padding, and its text uses
   * onBackground at 0.6 alpha so it reads dimmer than normal text.
   */
  public val noRecentApplications: @Composable LazyItemScope.() -> Unit = @Composable {
      Box(
    Modifier.fillMaxWidth().padding(vertical = 24.dp),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = "No recent applications",
      color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
      style = MaterialTheme.typography.bodyMedium,
    )
  }
  }

  /**
   * The RowScope receiver lets this label fill a button's content slot.
   */
  public val directCashSaleButtonLabel: @Composable RowScope.() -> Unit = @Composable {
      Text("Direct Cash Sale")
  }

  public val installmentPlanButtonLabel: @Composable RowScope.() -> Unit = @Composable {
      Text("Installment Plan")
  }

  /**
   * Having no receiver, this fits plain composable slots such as a dialog's title.
   */
  public val saleTypeDialogTitle: @Composable () -> Unit = @Composable {
      Text(
        "Select Sale Type",
        style = MaterialTheme.typography.titleLarge,
      )
  }

  public val saleTypeDialogText: @Composable () -> Unit = @Composable {
      Text(
        "What type of sale would you like to process?",
        style = MaterialTheme.typography.bodyMedium,
      )
  }

  public val closeButtonLabel: @Composable RowScope.() -> Unit = @Composable {
      Text("Close")
  }

  public val notificationsDialogTitle: @Composable () -> Unit = @Composable {
      Text("Notifications")
  }
}
