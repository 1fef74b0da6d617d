/*
 * Supplies ThemePreferences objects to a Dagger component through the Factory interface's get
 * method. The scope and qualifier metadata annotations name no scope and no qualifier.
 */
package com.example.orbitsales.data.preferences;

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
public final class ThemePreferences_Factory implements Factory<ThemePreferences> {
  @Override
  public ThemePreferences get() {
    throw null;
  }
}
