/*
 * Supplies the Json instance to the Dagger graph by passing each get call on to provideJson on the
 * NetworkModule singleton.
 */
package com.example.orbitsales.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    Json json = NetworkModule.INSTANCE.provideJson();
    // checkNotNullFromProvides throws if provideJson returns null, so get never hands out a null
    // Json.
    Preconditions.checkNotNullFromProvides(json);
    return json;
  }

  public static final class InstanceHolder {
  }
}
