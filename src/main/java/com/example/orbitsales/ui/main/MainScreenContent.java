package com.example.orbitsales.ui.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes the main screen with the captured arguments.
public final class MainScreenContent implements Function2 {
  /**
   * The listener sits between the first and second actions. MainScreen receives all arguments in
   * exactly this order.
   */
  public final NavActionLambda firstAction;
  public final Function1 listener;
  public final NavActionLambda secondAction;
  public final NavActionLambda thirdAction;
  public final NavActionLambda fourthAction;
  public final NavActionLambda fifthAction;
  public final NavActionLambda sixthAction;

  public MainScreenContent(NavActionLambda firstAction, Function1 listener, NavActionLambda secondAction, NavActionLambda thirdAction,
      NavActionLambda fourthAction, NavActionLambda fifthAction, NavActionLambda sixthAction, int changed) {
    this.firstAction = firstAction;
    this.listener = listener;
    this.secondAction = secondAction;
    this.thirdAction = thirdAction;
    this.fourthAction = fourthAction;
    this.fifthAction = fifthAction;
    this.sixthAction = sixthAction;
  }

  /**
   * p0 must be a Composer or the cast throws ClassCastException; p1 is never read.
   */
  @Override
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    // The order must match the constructor: firstAction, listener, then the remaining five
    // actions.
    MainScreenKt.MainScreen(firstAction, listener, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    return Unit.INSTANCE;
  }
}
