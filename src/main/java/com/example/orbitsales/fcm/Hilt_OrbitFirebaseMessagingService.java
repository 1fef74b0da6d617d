/*
 * Base class that adds Hilt injection to the Firebase messaging service. onCreate calls inject
 * before the superclass starts. inject casts the service component to the generated injector and
 * has it fill in the subclass's fields. The component manager is built lazily, once, under
 * double-checked locking, and the injected flag limits injection to one run per instance.
 */
package com.example.orbitsales.fcm;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OrbitFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  /**
   * volatile, so the unlocked null check in componentManager sees a fully built manager that
   * another thread created.
   */
  private volatile ServiceComponentManager componentManager;

  private boolean injected = false;

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    // Set before the injector call, so a second call to inject returns without injecting again.
    if (!injected) {
      injected = true;
      ((OrbitFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectOrbitFirebaseMessagingService(UnsafeCasts.<OrbitFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are set before the base service's
    // startup code runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
