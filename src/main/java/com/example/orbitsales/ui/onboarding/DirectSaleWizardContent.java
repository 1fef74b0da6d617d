/*
 * Captures a navigation action and a DirectSaleViewModel, then draws one of two wizard composables
 * when invoked with a Composer. The two constructors take the same values in swapped order and
 * differ only in the variant they fix.
 */
package com.example.orbitsales.ui.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes one of two direct sale wizard composables, chosen by the constructor used.
public final class DirectSaleWizardContent implements Function2 {
  public final int variant;
  public final NavActionLambda action;
  public final DirectSaleViewModel viewModel;

  /**
   * The action-first constructor sets variant 0, which selects directSaleWizardScreen; changed is
   * dropped.
   */
  public DirectSaleWizardContent(NavActionLambda action, DirectSaleViewModel viewModel, int changed) {
    variant = 0;
    this.action = action;
    this.viewModel = viewModel;
  }

  /**
   * The ViewModel-first constructor sets variant 1, which reaches the default branch and draws
   * directSaleWizardBody.
   */
  public DirectSaleWizardContent(DirectSaleViewModel viewModel, NavActionLambda action, int changed) {
    variant = 1;
    this.viewModel = viewModel;
    this.action = action;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    switch (variant) {
      case 0:
        DirectSaleWizardScreenKt.directSaleWizardScreen(action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      default:
        // This call passes updateChangedFlags(9), where the screen branch passes 1.
        DirectSaleWizardScreenKt.directSaleWizardBody(action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
  }
}
