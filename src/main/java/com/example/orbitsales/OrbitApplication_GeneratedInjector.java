/*
 * Entry point installed in the singleton component. Hilt_OrbitApplication casts the component to
 * it and calls injectOrbitApplication to set the application's fields.
 */
package com.example.orbitsales;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = OrbitApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface OrbitApplication_GeneratedInjector {
  void injectOrbitApplication(OrbitApplication orbitApplication);
}
