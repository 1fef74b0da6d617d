/*
 * Builds and wires the application's dependency graph for Hilt and Dagger. A singleton component
 * keeps one cached provider each for the theme preferences, token manager, HTTP client, JSON
 * codec, API service, database, DAO, repository, payment bus, uploader and worker factory. Child
 * components for retained activity state, activities, fragments, view models, services and views
 * are made through builders that pass down the parent component references. The parents' providers
 * therefore hand every consumer the same singleton instances. Each builder needs its required
 * input set before build(), and each SwitchingProvider turns an integer id into the matching
 * construction code.
 */
package com.example.orbitsales;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.ListenableWorker;

import com.example.orbitsales.data.OrbitRepository;
import com.example.orbitsales.data.local.OrbitDao;
import com.example.orbitsales.data.local.OrbitDatabase;
import com.example.orbitsales.data.network.AuthInterceptor;
import com.example.orbitsales.data.network.OrbitApiService;
import com.example.orbitsales.data.network.S3Uploader;
import com.example.orbitsales.data.preferences.ThemePreferences;
import com.example.orbitsales.data.prefs.TokenManager;
import com.example.orbitsales.di.DataStoreModule;
import com.example.orbitsales.di.DatabaseModule;
import com.example.orbitsales.di.NetworkModule;
import com.example.orbitsales.fcm.OrbitFirebaseMessagingService;
import com.example.orbitsales.fcm.PaymentUpdateBus;
import com.example.orbitsales.ui.applications.ApplicationsViewModel;
import com.example.orbitsales.ui.applications.ApplicationsViewModel_HiltModules;
import com.example.orbitsales.ui.auth.AuthViewModel;
import com.example.orbitsales.ui.auth.AuthViewModel_HiltModules;
import com.example.orbitsales.ui.auth.ForgotPasswordViewModel;
import com.example.orbitsales.ui.auth.ForgotPasswordViewModel_HiltModules;
import com.example.orbitsales.ui.catalogue.CatalogueViewModel;
import com.example.orbitsales.ui.catalogue.CatalogueViewModel_HiltModules;
import com.example.orbitsales.ui.dashboard.DashboardViewModel;
import com.example.orbitsales.ui.dashboard.DashboardViewModel_HiltModules;
import com.example.orbitsales.ui.onboarding.DirectSaleViewModel;
import com.example.orbitsales.ui.onboarding.DirectSaleViewModel_HiltModules;
import com.example.orbitsales.ui.onboarding.OnboardingViewModel;
import com.example.orbitsales.ui.onboarding.OnboardingViewModel_HiltModules;
import com.example.orbitsales.ui.performance.PerformanceViewModel;
import com.example.orbitsales.ui.performance.PerformanceViewModel_HiltModules;
import com.example.orbitsales.ui.profile.ProfileViewModel;
import com.example.orbitsales.ui.profile.ProfileViewModel_HiltModules;
import com.example.orbitsales.ui.support.SupportViewModel;
import com.example.orbitsales.ui.support.SupportViewModel_HiltModules;
import com.example.orbitsales.ui.swap.DeviceSwapViewModel;
import com.example.orbitsales.ui.swap.DeviceSwapViewModel_HiltModules;
import com.example.orbitsales.workers.SyncApplicationWorker_AssistedFactory;
import com.example.orbitsales.workers.SyncApplicationWorker_AssistedFactory_Impl;
import com.example.orbitsales.workers.SyncApplicationWorker_Factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.IdentifierNameString;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

/**
 * Entry point of the graph: builder() and then build() yield the single root component from which
 * every other component here descends.
 */
@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava", "cast", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerOrbitApplication_HiltComponents_SingletonC {
  // Returns a new, empty builder; nothing is shared between builders, so each chain of calls
  // stands alone.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called; build() rejects the builder while it
     * is still null.
     */
    private ApplicationContextModule applicationContextModule;

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here at once rather than later inside build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public OrbitApplication_HiltComponents.SingletonC build() {
      // Throws if applicationContextModule() was never called, so a root component can't exist
      // without an application context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Every call creates a separate SingletonCImpl with its own caches, so two builds would give
      // two unrelated sets of "singletons".
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // The view must be supplied before build(); the component it builds declares no members of its
  // own.
  public static final class ViewWithFragmentCBuilder implements OrbitApplication_HiltComponents.ViewWithFragmentC.Builder {
    public View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      // requireNonNull throws NullPointerException on a null view, so build() never sees an
      // explicit null.
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
      // Fails if view() was never called on this builder.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  public static final class ViewCBuilder implements OrbitApplication_HiltComponents.ViewC.Builder {
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
      this.view = Objects.requireNonNull(view);
      return this;
    }

    @Override
    public ViewComponent build() {
      // Same rule as the fragment-bound view builder: a view must have been supplied first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  // Carries both parent components so the activity component it builds can reach the singleton
  // providers and create view-model builders tied to the same retained component.
  public static final class ActivityCBuilder implements OrbitApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Objects.requireNonNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws unless activity() was called; the component is then built from the two parent
      // references.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl);
    }
  }

  // Holds all three ancestors so the fragment component can delegate view-model creation back to
  // its activity component.
  public static final class FragmentCBuilder implements OrbitApplication_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // A fragment must be set first or build() throws.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Collects what one view-model component needs; the SavedStateHandle given here ends up in
  // OnboardingViewModel.
  public static final class ViewModelCBuilder implements OrbitApplication_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both the handle and the lifecycle must be set; leaving out either one makes build() throw.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Gives service components access to the singleton providers only, with no activity parent.
  public static final class ServiceCBuilder implements OrbitApplication_HiltComponents.ServiceC.Builder {
    public final SingletonCImpl singletonCImpl;

    public Service service;

    public ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Objects.requireNonNull(service);
      return this;
    }

    @Override
    public ServiceComponent build() {
      // A service must be supplied before the component is built.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  public static final class ViewWithFragmentCImpl extends OrbitApplication_HiltComponents.ViewWithFragmentC {
  }

  public static final class ViewCImpl extends OrbitApplication_HiltComponents.ViewC {
  }

  // One per activity; it injects MainActivity and builds view-model factories and fragment
  // builders from the shared parents.
  public static final class ActivityCImpl extends OrbitApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference so fragmentComponentBuilder() can pass this activity component down under the
     * same field name the other components use.
     */
    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Both fields come from DoubleCheck providers, so every MainActivity, including one recreated
     * after a configuration change, receives the same ThemePreferences and TokenManager instances.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
      activity.themePreferences = singletonCImpl.themePreferencesProvider.get();
      activity.tokenManager = singletonCImpl.tokenManagerProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the set of view-model class names with a fresh ViewModelCBuilder; a new view-model
      // component is built per view-model creation through that builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map getViewModelKeys() {
      // Lists the 11 view-model classes by fully qualified name; each name must match a key in
      // ViewModelCImpl.getHiltViewModelMap, or a listed class would have no provider behind it.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(11).put("com.example.orbitsales.ui.applications.ApplicationsViewModel", ApplicationsViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.auth.AuthViewModel", AuthViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.catalogue.CatalogueViewModel", CatalogueViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.dashboard.DashboardViewModel", DashboardViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.swap.DeviceSwapViewModel", DeviceSwapViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.onboarding.DirectSaleViewModel", DirectSaleViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.auth.ForgotPasswordViewModel", ForgotPasswordViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.onboarding.OnboardingViewModel", OnboardingViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.performance.PerformanceViewModel", PerformanceViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.profile.ProfileViewModel", ProfileViewModel_HiltModules.KeyModule.provide()).put("com.example.orbitsales.ui.support.SupportViewModel", SupportViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, so separate view models never share a view-model component or
      // SavedStateHandle.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes itself so fragments reuse this activity's view-model factory rather than building
      // their own key set.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    @IdentifierNameString
    public static final class LazyClassKeyProvider {
      public static final int MARKER = 0;
    }
  }

  // Keeps only the activity component, since both of its overrides either delegate to it or need
  // no parent.
  public static final class FragmentCImpl extends OrbitApplication_HiltComponents.FragmentC {
    public final ActivityCImpl activityCImpl;

    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments get exactly the activity's factory, so the same 11 view-model classes and the
      // same singleton dependencies apply.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  // A short-lived component for one view-model creation, holding that creation's SavedStateHandle
  // and one provider per view-model class.
  public static final class ViewModelCImpl extends OrbitApplication_HiltComponents.ViewModelC {
    public final SavedStateHandle savedStateHandle;

    public final Provider<ApplicationsViewModel> applicationsViewModelProvider;

    public final Provider<AuthViewModel> authViewModelProvider;

    public final Provider<CatalogueViewModel> catalogueViewModelProvider;

    public final Provider<DashboardViewModel> dashboardViewModelProvider;

    public final Provider<DeviceSwapViewModel> deviceSwapViewModelProvider;

    public final Provider<DirectSaleViewModel> directSaleViewModelProvider;

    public final Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    public final Provider<OnboardingViewModel> onboardingViewModelProvider;

    public final Provider<PerformanceViewModel> performanceViewModelProvider;

    public final Provider<ProfileViewModel> profileViewModelProvider;

    public final Provider<SupportViewModel> supportViewModelProvider;

    /**
     * None of these providers is wrapped in DoubleCheck, so each get() constructs a new view
     * model; keeping one instance per screen is left to the caller that stores view models.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.savedStateHandle = savedStateHandleParam;
      // The third argument is the case number in SwitchingProvider.get(); here 0 selects
      // ApplicationsViewModel, and each id must keep matching its case below.
      this.applicationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 0);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 1);
      this.catalogueViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 2);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 3);
      this.deviceSwapViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 4);
      this.directSaleViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 5);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 6);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 7);
      this.performanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 8);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 9);
      this.supportViewModelProvider = new SwitchingProvider<>(singletonCImpl, this, 10);
    }

    @Override
    public Map getHiltViewModelMap() {
      // Maps the same 11 class names as getViewModelKeys to their providers; the view-model
      // factory looks up the requested class's name here.
      return LazyClassKeyMap.<Provider>of(MapBuilder.<String, Provider>newMapBuilder(11).put("com.example.orbitsales.ui.applications.ApplicationsViewModel", applicationsViewModelProvider).put("com.example.orbitsales.ui.auth.AuthViewModel", authViewModelProvider).put("com.example.orbitsales.ui.catalogue.CatalogueViewModel", catalogueViewModelProvider).put("com.example.orbitsales.ui.dashboard.DashboardViewModel", dashboardViewModelProvider).put("com.example.orbitsales.ui.swap.DeviceSwapViewModel", deviceSwapViewModelProvider).put("com.example.orbitsales.ui.onboarding.DirectSaleViewModel", directSaleViewModelProvider).put("com.example.orbitsales.ui.auth.ForgotPasswordViewModel", forgotPasswordViewModelProvider).put("com.example.orbitsales.ui.onboarding.OnboardingViewModel", onboardingViewModelProvider).put("com.example.orbitsales.ui.performance.PerformanceViewModel", performanceViewModelProvider).put("com.example.orbitsales.ui.profile.ProfileViewModel", profileViewModelProvider).put("com.example.orbitsales.ui.support.SupportViewModel", supportViewModelProvider).build());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Empty because none of the view models in this graph takes assisted (runtime-supplied)
      // constructor arguments.
      return Collections.<String, Object>emptyMap();
    }

    @IdentifierNameString
    public static final class LazyClassKeyProvider {
      public static final int MARKER = 0;
    }

    /**
     * One class serves all 11 view-model bindings, with the id choosing which constructor to run;
     * it reads dependencies from the parents only when get() is called.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ViewModelCImpl viewModelCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // For example, id 7 builds OnboardingViewModel from the singleton repository and uploader,
        // this component's own SavedStateHandle, and the shared payment bus.
        switch (id) {
          case 0: // com.example.orbitsales.ui.applications.ApplicationsViewModel
          // orbitRepositoryProvider is a DoubleCheck, so every view model built here shares one
          // OrbitRepository.
          return (T) new ApplicationsViewModel(singletonCImpl.orbitRepositoryProvider.get());

          case 1: // com.example.orbitsales.ui.auth.AuthViewModel
          // AuthViewModel is the only view model given the API service, token manager and
          // repository together.
          return (T) new AuthViewModel(singletonCImpl.orbitApiServiceProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.orbitRepositoryProvider.get());

          case 2: // com.example.orbitsales.ui.catalogue.CatalogueViewModel
          return (T) new CatalogueViewModel(singletonCImpl.orbitRepositoryProvider.get());

          case 3: // com.example.orbitsales.ui.dashboard.DashboardViewModel
          return (T) new DashboardViewModel(singletonCImpl.orbitRepositoryProvider.get(), singletonCImpl.tokenManagerProvider.get());

          case 4: // com.example.orbitsales.ui.swap.DeviceSwapViewModel
          return (T) new DeviceSwapViewModel(singletonCImpl.orbitRepositoryProvider.get());

          case 5: // com.example.orbitsales.ui.onboarding.DirectSaleViewModel
          return (T) new DirectSaleViewModel(singletonCImpl.orbitRepositoryProvider.get(), singletonCImpl.paymentUpdateBusProvider.get());

          case 6: // com.example.orbitsales.ui.auth.ForgotPasswordViewModel
          return (T) new ForgotPasswordViewModel(singletonCImpl.orbitApiServiceProvider.get());

          case 7: // com.example.orbitsales.ui.onboarding.OnboardingViewModel
          // The only case that reads state from the view-model component itself; every other
          // dependency comes from the singleton.
          return (T) new OnboardingViewModel(singletonCImpl.orbitRepositoryProvider.get(), singletonCImpl.s3UploaderProvider.get(), viewModelCImpl.savedStateHandle, singletonCImpl.paymentUpdateBusProvider.get());

          case 8: // com.example.orbitsales.ui.performance.PerformanceViewModel
          return (T) new PerformanceViewModel(singletonCImpl.orbitRepositoryProvider.get());

          case 9: // com.example.orbitsales.ui.profile.ProfileViewModel
          return (T) new ProfileViewModel(singletonCImpl.orbitRepositoryProvider.get(), singletonCImpl.tokenManagerProvider.get());

          case 10: // com.example.orbitsales.ui.support.SupportViewModel
          return (T) new SupportViewModel(singletonCImpl.orbitRepositoryProvider.get());

          // Reached only for an id with no case, such as a new provider given id 11 without a
          // matching branch; the error carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Outlives individual activities across configuration changes and holds the lifecycle object
  // used by its view models.
  public static final class ActivityRetainedCImpl extends OrbitApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    /**
     * Self-reference so activityComponentBuilder() can pass this component down by the same field
     * name used elsewhere.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes every getActivityRetainedLifecycle() call on this component return the
      // one lifecycle instance created first.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Needs no id or parent: it has a single binding and delegates straight to the lifecycle
     * module's factory method.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  // Serves Android services; only the singleton parent is needed, because services have no
  // activity or view-model scope.
  public static final class ServiceCImpl extends OrbitApplication_HiltComponents.ServiceC {
    public final SingletonCImpl singletonCImpl;

    public ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectOrbitFirebaseMessagingService(OrbitFirebaseMessagingService service) {
      service.repository = singletonCImpl.orbitRepositoryProvider.get();
      service.paymentUpdateBus = singletonCImpl.paymentUpdateBusProvider.get();
    }
  }

  // Root component: it owns every cached application-wide provider, and all child components reach
  // shared objects through it.
  public static final class SingletonCImpl extends OrbitApplication_HiltComponents.SingletonC {
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when the constructor passes singletonCImpl to each SwitchingProvider.
     */
    public final SingletonCImpl singletonCImpl = this;

    public final ApplicationContextModule applicationContextModule;

    public final Provider<ThemePreferences> themePreferencesProvider;

    public final Provider<TokenManager> tokenManagerProvider;

    public final Provider<OkHttpClient> okHttpClientProvider;

    public final Provider<Json> jsonProvider;

    public final Provider<OrbitApiService> orbitApiServiceProvider;

    public final Provider<OrbitDatabase> orbitDatabaseProvider;

    public final Provider<OrbitDao> orbitDaoProvider;

    public final Provider<OrbitRepository> orbitRepositoryProvider;

    public final Provider<PaymentUpdateBus> paymentUpdateBusProvider;

    public final Provider<S3Uploader> s3UploaderProvider;

    public final Provider<SyncApplicationWorker_AssistedFactory> syncApplicationWorker_AssistedFactoryProvider;

    /**
     * Provider fields are assigned in an order that differs from their ids (4 and 5 before 3).
     * This is harmless because get() runs only after construction, and each SwitchingProvider
     * reads the other fields lazily through singletonCImpl.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // DoubleCheck creates the value on the first get() under a lock and returns the cached
      // instance after that, which makes each of these bindings one per root component.
      this.themePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<ThemePreferences>(singletonCImpl, 0));
      this.tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(singletonCImpl, 1));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.jsonProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonCImpl, 5));
      this.orbitApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<OrbitApiService>(singletonCImpl, 3));
      this.orbitDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<OrbitDatabase>(singletonCImpl, 7));
      this.orbitDaoProvider = DoubleCheck.provider(new SwitchingProvider<OrbitDao>(singletonCImpl, 6));
      this.orbitRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrbitRepository>(singletonCImpl, 2));
      this.paymentUpdateBusProvider = DoubleCheck.provider(new SwitchingProvider<PaymentUpdateBus>(singletonCImpl, 8));
      this.s3UploaderProvider = DoubleCheck.provider(new SwitchingProvider<S3Uploader>(singletonCImpl, 9));
      // SingleCheck caches the first result but, unlike DoubleCheck, does not lock; under a race
      // the factory can be built more than once.
      this.syncApplicationWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SyncApplicationWorker_AssistedFactory>(singletonCImpl, 10));
    }

    /**
     * Sets the application's worker factory so WorkManager can build SyncApplicationWorker with
     * its injected dependencies.
     */
    @Override
    public void injectOrbitApplication(OrbitApplication orbitApplication) {
      orbitApplication.workerFactory = hiltWorkerFactory();
    }

    /**
     * WorkManager's factory: each worker class name maps to its assisted factory.
     */
    public HiltWorkerFactory hiltWorkerFactory() {
      // One map entry links the worker class name to its assisted-factory provider; the raw cast
      // lets the Dagger provider stand in for the javax.inject provider type the constructor
      // expects.
      return new HiltWorkerFactory(Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.example.orbitsales.workers.SyncApplicationWorker", (Provider) syncApplicationWorker_AssistedFactoryProvider));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set leaves the library's default behavior for fragment context handling in place.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained-activity component gets a fresh builder bound to this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service components are built from this root alone.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Holds the construction code for all 11 singleton bindings; callers reach it only through the
     * caching providers above, so each case runs at most once under DoubleCheck.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids chain through the singleton's cached providers. For example, the first
        // orbitRepositoryProvider.get() runs case 2, which needs the API service (case 3). That
        // needs the OkHttpClient (case 4, which pulls the token manager, case 1) and Json (case
        // 5). Case 2 then needs the DAO (case 6), which needs the database (case 7).
        switch (id) {
          case 0: // com.example.orbitsales.data.preferences.ThemePreferences
          // ThemePreferences is built from the application context only, with no other
          // dependencies.
          return (T) new ThemePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: { // com.example.orbitsales.data.prefs.TokenManager
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // The token manager comes from the data-store module rather than a constructor, and
            // the same instance is later used by the interceptor, repository and several view
            // models.
            TokenManager manager = DataStoreModule.INSTANCE.provideTokenManager(context);
            // Throws NullPointerException if the module method returned null, so a null never gets
            // cached as a singleton.
            Preconditions.checkNotNullFromProvides(manager);
            return (T) manager;
          }

          case 2: // com.example.orbitsales.data.OrbitRepository
          return (T) new OrbitRepository(singletonCImpl.orbitApiServiceProvider.get(), singletonCImpl.tokenManagerProvider.get(), singletonCImpl.orbitDaoProvider.get());

          case 3: { // com.example.orbitsales.data.network.OrbitApiService
            OkHttpClient client = singletonCImpl.okHttpClientProvider.get();
            Json json = singletonCImpl.jsonProvider.get();
            // The client and Json codec are resolved first, so the API service is built on the
            // shared HTTP client that carries the auth interceptor.
            OrbitApiService service = NetworkModule.INSTANCE.provideOrbitApiService(client, json);
            Preconditions.checkNotNullFromProvides(service);
            return (T) service;
          }

          case 4: { // okhttp3.OkHttpClient
            // The interceptor is created here and not cached on its own; it lives inside the
            // single OkHttpClient and uses the same TokenManager as the rest of the graph.
            AuthInterceptor interceptor = new AuthInterceptor(singletonCImpl.tokenManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
            OkHttpClient client = NetworkModule.INSTANCE.provideOkHttpClient(interceptor);
            Preconditions.checkNotNullFromProvides(client);
            return (T) client;
          }

          case 5: { // kotlinx.serialization.json.Json
            // Json takes no inputs, so it can be built before or after the client without any
            // ordering issue.
            Json json = NetworkModule.INSTANCE.provideJson();
            Preconditions.checkNotNullFromProvides(json);
            return (T) json;
          }

          case 6: { // com.example.orbitsales.data.local.OrbitDao
            // Getting the DAO forces the database to open first through case 7's cached provider.
            OrbitDatabase database = singletonCImpl.orbitDatabaseProvider.get();
            OrbitDao dao = DatabaseModule.INSTANCE.provideOrbitDao(database);
            Preconditions.checkNotNullFromProvides(dao);
            return (T) dao;
          }

          case 7: { // com.example.orbitsales.data.local.OrbitDatabase
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // Opened from the application context, so the database outlives any single activity.
            OrbitDatabase database = DatabaseModule.INSTANCE.provideOrbitDatabase(context);
            Preconditions.checkNotNullFromProvides(database);
            return (T) database;
          }

          case 8: // com.example.orbitsales.fcm.PaymentUpdateBus
          // Created with no dependencies; the DoubleCheck wrapper is what makes it one shared bus.
          return (T) new PaymentUpdateBus();

          case 9: // com.example.orbitsales.data.network.S3Uploader
          return (T) new S3Uploader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // com.example.orbitsales.workers.SyncApplicationWorker_AssistedFactory
          // The worker factory receives providers rather than instances, so the DAO and repository
          // are resolved only when a worker is actually created.
          return (T) new SyncApplicationWorker_AssistedFactory_Impl(new SyncApplicationWorker_Factory(singletonCImpl.orbitDaoProvider, singletonCImpl.orbitRepositoryProvider));

          // Reached only for an id with no case; the error reports the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a SavedStateHandleHolder before building a retained component for an activity.
  public static final class ActivityRetainedCBuilder implements OrbitApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects a null holder at once instead of at build().
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws if savedStateHandleHolder() was never called; the new component is then tied to
      // this singleton.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }
}
