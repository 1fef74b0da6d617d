/*
 * Wraps a navigation action as a no-argument Kotlin function, so it can go where a Function0 is
 * expected. Each invoke runs the action once and returns Unit.
 */
package com.example.orbitsales.ui.onboarding;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnboardingButtonAction implements Function0 {
  public final int variant;
  public final NavActionLambda action;

  /**
   * variant is stored, but any value, including negatives, leads to the same action call.
   */
  public OnboardingButtonAction(NavActionLambda action, int variant) {
    this.variant = variant;
    this.action = action;
  }

  @Override
  public final Object invoke() {
    // Both variants run the same action.
    switch (variant) {
      case 0:
        action.invoke();
        return Unit.INSTANCE;
      default:
        action.invoke();
        return Unit.INSTANCE;
    }
  }
}
