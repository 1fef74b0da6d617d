/*
 * Adapts KeyModule.provide() to Dagger's Factory interface so a component can get the
 * CatalogueViewModel key-set entry. Each get() call delegates to the static method and boxes its
 * true result into a Boolean.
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
public final class CatalogueViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public final Boolean get() {
    return CatalogueViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
  }
}
