/*
 * Captures five navigation callbacks and a DashboardViewModel at construction. On each invoke it
 * hands them unchanged to DashboardScreen, along with the Composer it is given.
 */
package com.example.orbitsales.ui.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the dashboard screen with the captured arguments.
public final class DashboardScreenContent implements Function2 {
  public final NavActionLambda onNewSale;
  public final NavActionLambda onDirectSale;
  public final NavActionLambda onSwapPhone;
  public final NavActionLambda onCatalog;
  public final NavActionLambda onSupport;
  public final DashboardViewModel viewModel;

  /**
   * The changed argument is accepted but not stored; invoke computes its own flags from the
   * constant 1 each time.
   */
  public DashboardScreenContent(NavActionLambda onNewSale, NavActionLambda onDirectSale, NavActionLambda onSwapPhone,
      NavActionLambda onCatalog, NavActionLambda onSupport, DashboardViewModel viewModel, int changed) {
    this.onNewSale = onNewSale;
    this.onDirectSale = onDirectSale;
    this.onSwapPhone = onSwapPhone;
    this.onCatalog = onCatalog;
    this.onSupport = onSupport;
    this.viewModel = viewModel;
  }

  /**
   * composerArg must be a Composer or the cast throws ClassCastException; changedArg is never read.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    // The five callbacks go out in the order the constructor received them, so a swap in either
    // place would wire the wrong button. The trailing 0 is passed as is.
    DashboardScreenKt.DashboardScreen(onNewSale, onDirectSale, onSwapPhone, onCatalog, onSupport, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
    return Unit.INSTANCE;
  }
}
