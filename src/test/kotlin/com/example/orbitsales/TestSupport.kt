package com.example.orbitsales

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.example.orbitsales.fcm.OrbitFirebaseMessagingService
import kotlin.concurrent.thread
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Choreographer
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.Dispatchers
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
        // ML Kit keeps its context for the whole JVM, so a later test finds it already made.
        .forEach { runCatching { app.contentResolver.acquireContentProviderClient(it.authority)?.close() } }
}

/**
 * Runs the main looper for 20 ms of its clock. State written outside composition (a flow collected
 * into state) is announced here, as Compose's test rule does: the app's own announcer runs on
 * Compose's shared main-thread dispatcher, which stalls for good once Robolectric drops the frame it
 * had asked for when a previous test ended.
 */
fun idle() {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}

/** Lets a screen change finish (navigation fades take 700 ms of the main looper's clock). */
fun settle() = repeat(40) { idle() }

/**
 * Delivers a data push to the app's messaging service as Firebase hands one over: the RECEIVE
 * intent, handled on a worker thread.
 */
fun push(vararg data: Pair<String, String>) {
    val service = Robolectric.buildService(OrbitFirebaseMessagingService::class.java).create().get()
    val intent = Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (k, v) -> putExtra(k, v) } }
    thread { service.handleIntent(intent) }.join()
    settle()
}

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        idle()
        Thread.sleep(10)
    }
}

/** Signs in on the login screen as the backend stand-in's seeded agent, Ahmed. */
fun signInAsAgent() = Screen().type("Phone Number", "612345678").type("Enter password", "Agent@1234").tap("Sign In")

/**
 * Drives the app's screens the way a user would, through Compose's semantics tree: every window
 * (the activity, dialogs, menus) is searched.
 */
class Screen {
    /** What the main thread threw (e.g. from a LaunchedEffect), kept for the test and printed. */
    val errors = mutableListOf<Throwable>()

    init {
        installProviders()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors += e; e.printStackTrace() }
        // As Compose's own test rule does: infinite animations (a spinner, an open menu's position
        // polling) would otherwise keep the paused main looper busy for ever. Each screen also gets
        // its own dispatcher and frame clock, not Compose's shared one (see idle()).
        val context = Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + NoInfiniteAnimations
        @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(context) }
    }

    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no infinite animations under test")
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

    fun nodes(): List<SemanticsNode> = windows().flatMap { nodesIn(it) }

    /** Lays the window out first: Robolectric does not draw, and Compose lays out new content when drawing. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun nodesIn(window: View): List<SemanticsNode> = roots(window).flatMap {
        it.measureAndLayoutForTest()
        it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun allTexts(): List<String> = nodes().flatMap { texts(it) }

    fun has(text: String) = allTexts().any { text in it }

    fun waitFor(text: String, timeoutMs: Long = 10_000) = apply { await("'$text' not shown", timeoutMs) { has(text) } }

    private fun await(failure: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        try {
            waitUntil(timeoutMs, condition)
        } catch (e: IllegalStateException) {
            throw AssertionError("$failure; screen: ${allTexts()}" + if (errors.isEmpty()) "" else "; app errors: $errors", errors.firstOrNull())
        }
    }

    /** Whether a node that can be clicked now shows [text]: a disabled button cannot, as for a user. */
    private fun SemanticsNode.clickable() = SemanticsActions.OnClick in config && SemanticsProperties.Disabled !in config

    /** Whether a clickable node showing [text] is there and enabled. */
    fun enabled(text: String) = nodes().any { n -> n.clickable() && texts(n).any { text in it } }

    /** Taps the first enabled clickable node whose text is [text], else the first whose text contains it. */
    fun tap(text: String) = apply {
        await("nothing to tap with '$text'") { enabled(text) }
        val clickable = nodes().filter { it.clickable() }
        val node = clickable.firstOrNull { text in texts(it) } ?: clickable.first { n -> texts(n).any { text in it } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    fun fields() = nodes().filter { SemanticsActions.SetText in it.config }

    /**
     * Types into the first text field whose label (or placeholder, while empty) or content contains
     * [label]; "#2" is the second field on screen.
     */
    fun type(label: String, value: String) = apply {
        val field = {
            if (label.startsWith("#")) fields().getOrNull(label.drop(1).toInt() - 1)
            else fields().firstOrNull { n -> texts(n).any { label in it } }
        }
        await("no field '$label'") { field() != null }
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        repeat(5) { idle() }
    }

    /** Presses the back key: an open dialog or menu gets it as from the key, else the activity. */
    fun back() = apply {
        val top = windows().last()
        if (top === activity.window.decorView) activity.onBackPressedDispatcher.onBackPressed()
        else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        settle()
    }

    /** Answers the app's pending permission request as a user tapping Allow would. */
    fun allow() = apply {
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission asked for")
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        settle()
    }

    /** Plays the camera app the screen opened (a TakePicture request): a small plain picture is saved to its output. */
    fun answerCamera() = apply {
        val started = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no camera opened")
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: throw AssertionError("the camera got no output")
        activity.contentResolver.openOutputStream(output)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        settle()
    }

    /** Draws one finger stroke across the node whose text or description contains [text] (a signature, say). */
    fun draw(text: String) = apply {
        await("nothing to draw on with '$text'") { nodes().any { n -> texts(n).any { text in it } } }
        val box = nodes().first { n -> texts(n).any { text in it } }.boundsInWindow
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int, fx: Float, fy: Float) {
            val event = MotionEvent.obtain(start, start + step * 16L, action, box.left + box.width * fx, box.top + box.height * fy, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0, 0.1f, 0.3f)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i, 0.1f + 0.08f * i, 0.3f + 0.04f * i)
        touch(MotionEvent.ACTION_UP, 11, 0.9f, 0.7f)
        settle()
    }

    /** Draws the activity's window, and any dialog or menu over it, into a PNG. */
    fun screenshot(file: File) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        for (w in windows().filter { it !== root }) {
            // Placed as the window manager would: dialogs centred, menus at their offset.
            val lp = w.layoutParams as WindowManager.LayoutParams
            val at = Rect().also { Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, root.width, root.height), lp.x, lp.y, it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
