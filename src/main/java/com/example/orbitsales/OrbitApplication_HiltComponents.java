/*
 * Declares the app's Hilt component tree as abstract classes, one per scope. The Dagger-built
 * singleton component implements SingletonC, and the nested components come from there through
 * builder entry points. SingletonC hands out ActivityRetainedC and ServiceC. ActivityRetainedC
 * hands out ActivityC. ActivityC hands out FragmentC, ViewC and, through the view model factory
 * entry points, ViewModelC. FragmentC hands out ViewWithFragmentC. Each nested Builder, marked
 * @Subcomponent.Builder, is the builder Dagger uses to create that subcomponent.
 */
package com.example.orbitsales;

import com.example.orbitsales.fcm.OrbitFirebaseMessagingService_GeneratedInjector;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component hierarchy that DaggerOrbitApplication_HiltComponents_SingletonC implements.
 */
public final class OrbitApplication_HiltComponents {
  /**
   * Only a holder for the nested classes, so the constructor is private.
   */
  private OrbitApplication_HiltComponents() {
  }

  /**
   * Root component. It injects the application and exposes the builders for retained-activity and
   * service components.
   */
  public abstract static class SingletonC implements OrbitApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Lives across configuration changes and supplies the builder for each new activity component.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects MainActivity, provides the activity's view model factory, and builds fragment and view
   * components.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Provides fragment view model factories and builds views attached to a fragment.
   */
  public abstract static class FragmentC implements DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, FragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Supplies the view model factories that HiltViewModelFactory looks up.
   */
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects OrbitFirebaseMessagingService.
   */
  public abstract static class ServiceC implements OrbitFirebaseMessagingService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Scope for views created under a fragment.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
