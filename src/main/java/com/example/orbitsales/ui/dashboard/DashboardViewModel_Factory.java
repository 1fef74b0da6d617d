/*
 * Implements Dagger's Factory interface for DashboardViewModel, so a component can ask for an
 * instance through get(). The class declares no fields, so nothing is injected into it before that
 * call.
 */
package com.example.orbitsales.ui.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  @Override
  public final DashboardViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
