/*
 * Hilt entry point installed in the service component. Hilt_OrbitFirebaseMessagingService casts
 * its generated component to this interface and calls its single method to inject a service
 * instance.
 */
package com.example.orbitsales.fcm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrbitFirebaseMessagingService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface OrbitFirebaseMessagingService_GeneratedInjector {
  void injectOrbitFirebaseMessagingService(OrbitFirebaseMessagingService orbitFirebaseMessagingService);
}
