/*
 * Dagger factory for the KeyModule key-set entry: get boxes the result of KeyModule.provide, so it
 * returns true on every call.
 */
package com.example.orbitsales.ui.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
    }

    @Override
    public Boolean get() {
        // Boolean.valueOf returns the shared Boolean.TRUE rather than allocating a new object.
        return Boolean.valueOf(ProfileViewModel_HiltModules.KeyModule.provide());
    }
}
