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
   * directSaleStep1Product.
   */
  public DirectSaleStepContent(DirectSaleViewModel viewModel, int changed, int variant) {
    this.variant = variant;
    this.viewModel = viewModel;
  }

  /**
   * composerArg must be a Composer or the cast throws ClassCastException; changedArg is never read.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    switch (variant) {
      case 0:
        DirectSaleWizardScreenKt.directSaleStep2IMEI(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
      default:
        DirectSaleWizardScreenKt.directSaleStep1Product(viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
  }
}
