/*
 * Dagger factory for DeviceSwapViewModel; get is the Factory entry point a generated component
 * calls each time it needs an instance.
 */
package com.example.orbitsales.ui.swap;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceSwapViewModel_Factory implements Factory<DeviceSwapViewModel> {
    @Override
    public DeviceSwapViewModel get() {
        throw null;
    }
}
