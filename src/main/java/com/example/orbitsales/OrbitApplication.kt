package com.example.orbitsales

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Hilt generates the application-level component from this annotation, so Hilt injection depends
 * on it.
 */
@HiltAndroidApp
class OrbitApplication : Hilt_OrbitApplication(), Configuration.Provider {
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /** Firebase reads its options from the app's resources (res/values/firebase.xml). */
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    /** WorkManager builds the app's workers through Hilt's worker factory. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
