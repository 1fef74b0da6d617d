/*
 * Implements the worker's assisted factory by passing WorkManager's context and parameters to the
 * constructor-level factory, which adds the injected dependencies.
 */
package com.example.orbitsales.workers;

import android.content.Context;
import androidx.work.WorkerParameters;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SyncApplicationWorker_AssistedFactory_Impl implements SyncApplicationWorker_AssistedFactory {
    private final SyncApplicationWorker_Factory delegateFactory;

    public SyncApplicationWorker_AssistedFactory_Impl(SyncApplicationWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final SyncApplicationWorker create(Context context, WorkerParameters params) {
        // Context and params pass through unchanged; the delegate fetches the DAO and repository
        // itself.
        return delegateFactory.get(context, params);
    }
}
