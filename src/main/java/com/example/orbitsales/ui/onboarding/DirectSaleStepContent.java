package com.example.orbitsales.ui.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes one of two direct sale steps, chosen by variant.
public final class DirectSaleStepContent implements Function2 {
  public final int variant;
  public final DirectSaleViewModel viewModel;

  /**
   * variant 0 renders the IMEI step. Any other value, including negatives, renders
   * directSaleAlternateStep.
   */
  public DirectSaleStepContent(DirectSaleViewModel viewModel, int changed, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  /**
   * p0 must be a Composer or the cast throws ClassCastException; p1 is never read.
   */
  @Override
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    switch (variant) {
      case 0:
        DirectSaleWizardScreenKt.directSaleStep2IMEI(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
      default:
        DirectSaleWizardScreenKt.directSaleAlternateStep(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
  }
}
