package com.example.orbitsales

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates the application-level component from this annotation, so Hilt injection depends
 * on it.
 */
@HiltAndroidApp
class OrbitApplication : Hilt_OrbitApplication()
