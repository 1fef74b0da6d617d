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
   * onOpenApplication sits between onLogout and the navigate actions. MainScreen receives all
   * arguments in exactly this order.
   */
  public final NavActionLambda onLogout;
  public final Function1 onOpenApplication;
  public final NavActionLambda navigateToSwap;
  public final NavActionLambda navigateToSupport;
  public final NavActionLambda navigateToOnboarding;
  public final NavActionLambda navigateToDirectSale;
  public final NavActionLambda navigateToCatalogue;

  public MainScreenContent(NavActionLambda onLogout, Function1 onOpenApplication, NavActionLambda navigateToSwap, NavActionLambda navigateToSupport,
      NavActionLambda navigateToOnboarding, NavActionLambda navigateToDirectSale, NavActionLambda navigateToCatalogue, int changed) {
    this.onLogout = onLogout;
    this.onOpenApplication = onOpenApplication;
    this.navigateToSwap = navigateToSwap;
    this.navigateToSupport = navigateToSupport;
    this.navigateToOnboarding = navigateToOnboarding;
    this.navigateToDirectSale = navigateToDirectSale;
    this.navigateToCatalogue = navigateToCatalogue;
  }

  /**
   * composerObject must be a Composer or the cast throws ClassCastException; changed is never read.
   */
  @Override
  public final Object invoke(Object composerObject, Object changed) {
    Composer composer = (Composer) composerObject;
    // The order must match the constructor: onLogout, onOpenApplication, then the five navigate
    // actions.
    MainScreenKt.MainScreen(onLogout, onOpenApplication, navigateToSwap, navigateToSupport, navigateToOnboarding, navigateToDirectSale, navigateToCatalogue, composer, RecomposeScopeImplKt.updateChangedFlags(1));
    return Unit.INSTANCE;
  }
}
