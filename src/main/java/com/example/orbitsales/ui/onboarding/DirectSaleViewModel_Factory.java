/*
 * Implements Dagger's Factory interface for DirectSaleViewModel, so a component can ask for an
 * instance through get(). The class declares no fields, so nothing is injected into it before that
 * call.
 */
package com.example.orbitsales.ui.onboarding;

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
public final class DirectSaleViewModel_Factory implements Factory<DirectSaleViewModel> {
  @Override
  public final DirectSaleViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
