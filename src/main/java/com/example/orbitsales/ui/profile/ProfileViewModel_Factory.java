/*
 * Dagger factory for ProfileViewModel; get is the Factory entry point a generated component calls
 * each time it needs an instance.
 */
package com.example.orbitsales.ui.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
    @Override
    public ProfileViewModel get() {
        throw null;
    }
}
