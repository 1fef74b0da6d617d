/*
 * Assisted factory type through which the Hilt WorkManager integration creates
 * SyncApplicationWorker from a context and worker parameters.
 */
package com.example.orbitsales.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncApplicationWorker_AssistedFactory extends WorkerAssistedFactory<SyncApplicationWorker> {
}
