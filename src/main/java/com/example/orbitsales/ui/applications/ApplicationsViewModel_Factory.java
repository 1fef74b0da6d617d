/*
 * Supplies ApplicationsViewModel objects to a Dagger component through the Factory interface's get
 * method. The scope and qualifier metadata annotations name no scope and no qualifier.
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
public final class ApplicationsViewModel_Factory implements Factory<ApplicationsViewModel> {
  @Override
  public ApplicationsViewModel get() {
    throw null;
  }
}
