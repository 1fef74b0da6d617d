/*
 * Creates SyncApplicationWorker by combining the two per-call assisted arguments with a DAO and
 * repository pulled from Dagger providers at creation time.
 */
package com.example.orbitsales.workers;

import android.content.Context;
import androidx.work.WorkerParameters;
import com.example.orbitsales.data.OrbitRepository;
import com.example.orbitsales.data.local.OrbitDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds the worker from the two assisted arguments and the injected DAO and repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncApplicationWorker_Factory {
  /**
   * Providers are held rather than instances, so dependencies are resolved per worker, not once at
   * factory construction.
   */
  private final Provider<OrbitDao> daoProvider;

  private final Provider<OrbitRepository> repositoryProvider;

  public SyncApplicationWorker_Factory(Provider<OrbitDao> daoProvider,
      Provider<OrbitRepository> repositoryProvider) {
    this.daoProvider = daoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public SyncApplicationWorker get(Context context, WorkerParameters params) {
    // Each call reads both providers again, so every new worker gets whatever instance the
    // providers' scopes yield; argument order must match the worker's constructor.
    return new SyncApplicationWorker(context, params, daoProvider.get(), repositoryProvider.get());
  }
}
