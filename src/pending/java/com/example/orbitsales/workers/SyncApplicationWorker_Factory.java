package com.example.orbitsales.workers;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Carries only Dagger metadata annotations and declares no members.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncApplicationWorker_Factory {
}
