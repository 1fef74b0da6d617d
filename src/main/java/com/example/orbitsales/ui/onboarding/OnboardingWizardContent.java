/*
 * Captures a navigation action and an OnboardingViewModel and replays them into an onboarding
 * composable when invoked with a Composer. The four-argument constructor takes the variant from
 * its caller. The ViewModel-first constructor fixes it at 2, so it always reaches
 * Step10ContractSummary.
 */
package com.example.orbitsales.ui.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.example.orbitsales.NavActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the onboarding wizard (variants 0 and 1) or the contract summary step (otherwise).
public final class OnboardingWizardContent implements Function2 {
  public final int variant;
  public final NavActionLambda action;
  public final OnboardingViewModel viewModel;

  /**
   * A caller-supplied variant outside 0 and 1, such as 5 or -1, also selects the summary step, as
   * the fixed 2 does.
   */
  public OnboardingWizardContent(NavActionLambda action, OnboardingViewModel viewModel, int changed, int variant) {
    this.variant = variant;
    this.action = action;
    this.viewModel = viewModel;
  }

  public OnboardingWizardContent(OnboardingViewModel viewModel, NavActionLambda action, int changed) {
    variant = 2;
    this.viewModel = viewModel;
    this.action = action;
  }

  @Override
  public final Object invoke(Object composerObject, Object changed) {
    Composer composer = (Composer) composerObject;
    // Cases 0 and 1 make the same call, both with updateChangedFlags(1); the summary branch passes
    // 9 instead.
    switch (variant) {
      case 0:
        OnboardingWizardScreenKt.OnboardingWizardScreen(action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      case 1:
        OnboardingWizardScreenKt.OnboardingWizardScreen(action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      default:
        Step10ContractSummaryKt.Step10ContractSummary(action, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
  }
}
