package com.example.orbitsales.ui.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the dashboard screen with the captured arguments.
public final class DashboardScreenContent implements Function2 {
  /**
   * The five actions go to DashboardScreen in constructor order. Swapping two constructor
   * arguments swaps which slot each action fills.
   */
  public final NavActionLambda firstAction;
  public final NavActionLambda secondAction;
  public final NavActionLambda thirdAction;
  public final NavActionLambda fourthAction;
  public final NavActionLambda fifthAction;
  public final DashboardViewModel viewModel;

  public DashboardScreenContent(NavActionLambda firstAction, NavActionLambda secondAction, NavActionLambda thirdAction,
      NavActionLambda fourthAction, NavActionLambda fifthAction, DashboardViewModel viewModel, int changed) {
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.thirdAction = thirdAction;
    this.fourthAction = fourthAction;
    this.fifthAction = fifthAction;
    this.viewModel = viewModel;
  }

  /**
   * p0 must be a Composer or the cast throws ClassCastException; p1 is never read.
   */
  @Override
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    // The arguments are forwarded unchanged, the actions first and then the view model.
    DashboardScreenKt.DashboardScreen(firstAction, secondAction, thirdAction, fourthAction, fifthAction, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
    return Unit.INSTANCE;
  }
}
