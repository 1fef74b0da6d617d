package com.example.orbitsales

import android.os.Looper
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Points the app at a fresh MockWebServer; call before the app's graph builds its API client. */
fun startBackend(): MockWebServer = MockWebServer().also {
    it.start()
    System.setProperty("orbit.baseUrl", it.url("/").toString())
}

/** The app's own singleton graph, as Hilt built it for this test's application. */
fun appGraph(): DaggerOrbitApplication_HiltComponents_SingletonC.SingletonCImpl =
    (RuntimeEnvironment.getApplication() as OrbitApplication).generatedComponent()
        as DaggerOrbitApplication_HiltComponents_SingletonC.SingletonCImpl

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}
