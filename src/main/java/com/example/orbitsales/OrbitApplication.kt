package com.example.orbitsales

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the application-level component from this annotation, so Hilt injection depends
 * on it.
 */
@HiltAndroidApp
class OrbitApplication : Application()
