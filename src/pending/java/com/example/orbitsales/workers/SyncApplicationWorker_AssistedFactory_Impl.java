package com.example.orbitsales.workers;

import androidx.work.ListenableWorker;

import dagger.internal.DaggerGenerated;

/**
 * Implements SyncApplicationWorker_AssistedFactory and is annotated as Dagger-produced.
 */
@DaggerGenerated
public final class SyncApplicationWorker_AssistedFactory_Impl implements SyncApplicationWorker_AssistedFactory {
    @Override
    public final ListenableWorker a() {
        throw null;
    }
}
