/*
 * Dagger factory for SupportViewModel; get is the Factory entry point a generated component calls
 * each time it needs an instance.
 */
package com.example.orbitsales.ui.support;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
    @Override
    public SupportViewModel get() {
        throw null;
    }
}
