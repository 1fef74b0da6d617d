/*
 * Base application that builds the singleton component with this application as its context
 * module, then injects OrbitApplication's fields exactly once at the start of onCreate.
 */
package com.example.orbitsales;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of OrbitApplication: builds the singleton component and injects the application.
 */
public abstract class Hilt_OrbitApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first asks for the component, not when the application
   * object is built.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerOrbitApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_OrbitApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are ready for the rest of the
    // subclass's onCreate.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so later calls do nothing.
    if (!injected) {
      injected = true;
      ((OrbitApplication_GeneratedInjector) generatedComponent()).injectOrbitApplication(UnsafeCasts.<OrbitApplication>unsafeCast(this));
    }
  }
}
