/*
 * Registers DeviceSwapViewModel with Hilt's view-model lookup through two Dagger modules keyed by
 * the same class. KeyModule, in the activity-retained component, adds the class to the set of
 * known view-model keys. BindsModule, in the view-model component, puts the built instance, typed
 * as ViewModel, into the map under that key.
 */
package com.example.orbitsales.ui.swap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = DeviceSwapViewModel.class)
public final class DeviceSwapViewModel_HiltModules {

    @InstallIn({ActivityRetainedComponent.class})
    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        @Provides
        @IntoMap
        @LazyClassKey(DeviceSwapViewModel.class)
        public static boolean provide() {
            // The value is always true; the entry exists for its class key.
            return true;
        }
    }

    private DeviceSwapViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // Binds adds no construction step: Dagger's own DeviceSwapViewModel instance is stored
        // under the class key.
        @HiltViewModelMap
        @Binds
        @IntoMap
        @LazyClassKey(DeviceSwapViewModel.class)
        public abstract ViewModel binds(DeviceSwapViewModel vm);
    }
}
