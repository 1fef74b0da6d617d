package com.example.orbitsales

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.coroutines.cancellation.CancellationException

/** Points the app at a fresh MockWebServer; call before the app's graph builds its API client. */
fun startBackend(): MockWebServer = MockWebServer().also {
    it.start()
    System.setProperty("orbit.baseUrl", it.url("/").toString())
}

/** Starts the backend stand-in on a free port and points the app at it. */
fun startStubBackend(paymentDelayMs: Long = 300): com.sun.net.httpserver.HttpServer =
    stubs.backend.startServer(0, paymentDelayMs).also {
        System.setProperty("orbit.baseUrl", "http://127.0.0.1:${it.address.port}/")
    }

/** The app's own singleton graph, as Hilt built it for this test's application. */
fun appGraph(): DaggerOrbitApplication_HiltComponents_SingletonC.SingletonCImpl =
    (RuntimeEnvironment.getApplication() as OrbitApplication).generatedComponent()
        as DaggerOrbitApplication_HiltComponents_SingletonC.SingletonCImpl

/**
 * Creates the content providers the app declares (ML Kit's init provider), as a device does when the
 * app's process starts; Robolectric makes one only when it is first asked for.
 */
fun installProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        idle()
        Thread.sleep(10)
    }
}

/**
 * Infinite animations (a spinner, an open menu's position polling) ask for a frame every frame, so
 * the paused main looper would never go idle; as Compose's own test rule does, they are cancelled.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun stopInfiniteAnimations() = WindowRecomposerPolicy.setFactory { view ->
    view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
            throw CancellationException("infinite animations are off in tests")
    })
}

/**
 * Drives the app's screens the way a user would, through Compose's semantics tree: every window
 * (the activity, dialogs, menus) is searched.
 */
class Screen {
    init {
        installProviders()
        stopInfiniteAnimations()
    }

    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        return (field.get(global) as List<View>).filter { it.isAttachedToWindow }
    }

    private fun roots(v: View): List<ViewRootForTest> = buildList {
        if (v is ViewRootForTest) add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) addAll(roots(v.getChildAt(i)))
    }

    fun nodes(): List<SemanticsNode> =
        windows().flatMap { roots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun allTexts(): List<String> = nodes().flatMap { texts(it) }

    fun has(text: String) = allTexts().any { text in it }

    fun waitFor(text: String, timeoutMs: Long = 10_000) = apply {
        try {
            waitUntil(timeoutMs) { has(text) }
        } catch (e: IllegalStateException) {
            throw AssertionError("'$text' not shown; screen: ${allTexts()}")
        }
    }

    /** Taps the first clickable node whose text contains [text]. */
    fun tap(text: String) = apply {
        waitUntil { nodes().any { n -> texts(n).any { text in it } && SemanticsActions.OnClick in n.config } }
        val node = nodes().first { n -> texts(n).any { text in it } && SemanticsActions.OnClick in n.config }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { idle() }
    }

    /** Types into the first text field whose label or content contains [label]. */
    fun type(label: String, value: String) = apply {
        waitUntil { nodes().any { n -> texts(n).any { label in it } && SemanticsActions.SetText in n.config } }
        val node = nodes().first { n -> texts(n).any { label in it } && SemanticsActions.SetText in n.config }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        repeat(5) { idle() }
    }

    fun back() = apply {
        activity.onBackPressedDispatcher.onBackPressed()
        repeat(5) { idle() }
    }

    /** Draws the activity's window into a PNG. */
    fun screenshot(file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
