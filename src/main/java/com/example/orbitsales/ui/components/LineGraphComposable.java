package com.example.orbitsales.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the line graph with the captured arguments.
public final class LineGraphComposable implements Function2 {
  public final ArrayList points;
  public final long fillColor;
  public final long lineColor;

  /**
   * Keeps a reference to the points list, not a copy. Both colours are held as packed long values.
   */
  public LineGraphComposable(ArrayList points, long fillColor, long lineColor, int changed) {
    this.points = points;
    this.fillColor = fillColor;
    this.lineColor = lineColor;
  }

  /**
   * composerObject must be a Composer or the cast throws ClassCastException; changed is never read.
   */
  @Override
  public final Object invoke(Object composerObject, Object changed) {
    Composer composer = (Composer) composerObject;
    // Passes the same captured arguments on every recomposition.
    LineGraphKt.LineGraph(points, fillColor, lineColor, composer, RecomposeScopeImplKt.updateChangedFlags(9));
    return Unit.INSTANCE;
  }
}
