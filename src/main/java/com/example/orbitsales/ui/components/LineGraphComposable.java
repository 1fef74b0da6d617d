package com.example.orbitsales.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the line graph with the captured arguments.
public final class LineGraphComposable implements Function2 {
  public final ArrayList points;
  public final long primaryColor;
  public final long secondaryColor;

  /**
   * Keeps a reference to the points list, not a copy. Both colours are held as packed long values.
   */
  public LineGraphComposable(ArrayList points, long primaryColor, long secondaryColor, int changed) {
    this.points = points;
    this.primaryColor = primaryColor;
    this.secondaryColor = secondaryColor;
  }

  /**
   * p0 must be a Composer or the cast throws ClassCastException; p1 is never read.
   */
  @Override
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    // Passes the same captured arguments on every recomposition.
    LineGraphKt.LineGraph(points, primaryColor, secondaryColor, composer, RecomposeScopeImplKt.updateChangedFlags(9));
    return Unit.INSTANCE;
  }
}
