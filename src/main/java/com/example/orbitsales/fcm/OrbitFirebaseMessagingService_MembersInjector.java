/*
 * Dagger member injector for OrbitFirebaseMessagingService. injectMembers has an empty body, so
 * calling it sets no fields on the instance it is given.
 */
package com.example.orbitsales.fcm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrbitFirebaseMessagingService_MembersInjector implements MembersInjector<OrbitFirebaseMessagingService> {
  @Override
  public void injectMembers(OrbitFirebaseMessagingService instance) {
  }
}
