/*
 * Dagger factory for PerformanceViewModel; get is the Factory entry point a generated component
 * calls each time it needs an instance.
 */
package com.example.orbitsales.ui.performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PerformanceViewModel_Factory implements Factory<PerformanceViewModel> {
    @Override
    public PerformanceViewModel get() {
        throw null;
    }
}
