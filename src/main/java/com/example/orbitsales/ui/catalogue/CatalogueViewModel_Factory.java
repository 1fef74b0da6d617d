/*
 * Implements Dagger's Factory interface for CatalogueViewModel, so a component can ask for an
 * instance through get(). The class declares no fields, so nothing is injected into it before that
 * call.
 */
package com.example.orbitsales.ui.catalogue;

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
public final class CatalogueViewModel_Factory implements Factory<CatalogueViewModel> {
  @Override
  public final CatalogueViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
