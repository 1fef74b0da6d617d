/*
 * Wraps KeyModule.provide as a Dagger Factory. Each get returns Boolean true, which places
 * ApplicationsViewModel's class key in Hilt's view-model key set.
 */
package com.example.orbitsales.ui.applications;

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
    "deprecation",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return ApplicationsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
  }
}
