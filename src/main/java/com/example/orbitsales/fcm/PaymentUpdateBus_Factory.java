/*
 * Supplies PaymentUpdateBus objects through Dagger's Factory interface. Each get call builds a new
 * bus with the no-argument constructor, and the bus takes no dependencies.
 */
package com.example.orbitsales.fcm;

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
public final class PaymentUpdateBus_Factory implements Factory<PaymentUpdateBus> {
  @Override
  public PaymentUpdateBus get() {
    return new PaymentUpdateBus();
  }

  public static final class InstanceHolder {
  }
}
