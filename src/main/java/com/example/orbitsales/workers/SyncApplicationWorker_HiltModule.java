/*
 * Adds SyncApplicationWorker's assisted factory to a singleton-scoped map of worker factories
 * keyed by the worker's fully qualified class name, so a Hilt worker factory can find it when
 * WorkManager asks for that class.
 */
package com.example.orbitsales.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = SyncApplicationWorker.class)
@dagger.Module
@InstallIn({SingletonComponent.class})
public interface SyncApplicationWorker_HiltModule {
    // The string key equals the worker class's full name, which is the key the lookup uses.
    @Binds
    @StringKey("com.example.orbitsales.workers.SyncApplicationWorker")
    @IntoMap
    WorkerAssistedFactory<? extends ListenableWorker> bind(SyncApplicationWorker_AssistedFactory syncApplicationWorker_AssistedFactory);
}
