/*
 * Provides a command-line way to use the app. main runs HostSession through JUnit so that
 * Robolectric sets up the application, then exits with the result. The session's one test reads
 * commands from standard input until "quit" or end of input. A line's first word picks an action
 * from commands, which is applied to one shared Screen with the rest of the line as its argument.
 * Failed commands and errors thrown on the main thread are printed, and the loop goes on.
 */
package com.example.orbitsales.host

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.orbitsales.Screen
import com.example.orbitsales.idle
import com.example.orbitsales.push
import com.example.orbitsales.settle
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The device for the app: boots OrbitApplication and MainActivity under Robolectric (in this JVM,
 * so standard input stays ours) against the configured backend, then reads commands, one a line.
 * Run it from the project root (README, "Run the app").
 */
fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(HostSession::class.java)
    result.failures.forEach { println(it.trace) }
    // exitProcess ends the JVM with 1 if the session failed; the failure traces were printed
    // above.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Named so that surefire does not run it as a test. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostSession {
    /** Command name to action on the rest of the line; later jobs add theirs (camera, push). */
    private val commands = linkedMapOf<String, Screen.(String) -> Unit>(
        "screen" to { print(this) },
        "tap" to { tap(it) },
        "type" to { type(it.substringBefore('=').trim(), it.substringAfter('=', "").trim()) },
        "back" to { back() },
        "allow" to { allow() },
        "camera" to { answerCamera() },
        "draw" to { draw(it) },
        "scroll" to { scroll(if (it == "up") -1 else 1) },
        "push" to { line -> push(*line.split(' ').filter { '=' in it }.map { it.substringBefore('=') to it.substringAfter('=') }.toTypedArray()) },
        "wait" to { ms -> val end = System.currentTimeMillis() + ms.toLong(); while (System.currentTimeMillis() < end) { idle(); Thread.sleep(10) } },
    )

    @Test
    fun run() {
        val screen = Screen()
        println("App started. Commands: ${commands.keys.joinToString()}, quit ('tap <text>', 'type <label or #n> = <value>', 'allow' a permission, 'camera' takes the picture, 'draw <text>' strokes across it, 'scroll' or 'scroll up' moves the list, 'push key=value ...' delivers a push, 'wait <ms>')")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            // readLine returns null at end of input, which ends the session just like "quit".
            val line = input.readLine()?.trim() ?: return
            if (line == "quit") return
            // The command word is everything before the first space. For example, "tap Sign In"
            // looks up "tap" and passes "Sign In". A bare word gets an empty argument through
            // substringAfter's default.
            val command = commands[line.substringBefore(' ')]
            if (command == null) {
                if (line.isNotEmpty()) println("unknown command: $line")
                continue
            }
            // A failing command, such as tap finding nothing, is reported as a message instead of
            // ending the loop.
            runCatching { screen.command(line.substringAfter(' ', "").trim()) }.onFailure { println("error: ${it.message}") }
            // Errors collected by Screen's uncaught-exception handler are shown once and then
            // cleared.
            screen.errors.forEach { println("app error: $it") }
            screen.errors.clear()
        }
    }

    /** Scrolls the top window's (an open dialog's, else the screen's) tallest vertical list or column by most of its height (1 down, -1 up). */
    private fun Screen.scroll(direction: Int) {
        // windows().last() is the topmost attached window, so an open dialog is scrolled instead
        // of the screen under it.
        val list = nodesIn(windows().last())
            .filter { SemanticsActions.ScrollBy in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
            .maxByOrNull { it.size.height } ?: throw AssertionError("nothing to scroll")
        // The list moves by 80% of its height: a list 1000 px tall moves 800 px down, or -800 for
        // "up".
        list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, direction * 0.8f * list.size.height)
        settle()
    }

    private fun print(screen: Screen) {
        settle()
        var fields = 0
        screen.windows().forEach { window ->
            println(if (window === screen.activity.window.decorView) "-- screen" else "-- dialog or menu")
            // Windows and nodes are walked in the same order nodes() uses, and every text field
            // bumps the counter. So the numbers printed match what "type #n" counts. Nodes that
            // describe maps to null are skipped.
            screen.nodesIn(window).forEach { println(describe(screen, it) { ++fields } ?: return@forEach) }
        }
        // The path is relative to the working directory, so it lands in target/ when run from the
        // project root.
        val png = File("target/host-screen.png")
        screen.screenshot(png)
        println("-- picture: $png")
    }

    private fun describe(screen: Screen, node: SemanticsNode, nextField: () -> Int): String? {
        val config = node.config
        val label = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()
        // The toggle state is appended only to clickable entries below.
        val state = config.getOrNull(SemanticsProperties.ToggleableState)?.let { " ($it)" }.orEmpty()
        // The first matching case wins, so a text field that is also clickable is listed as a
        // field.
        return when {
            SemanticsActions.SetText in config ->
                "  field #${nextField()} \"$label\" = \"${config.getOrNull(SemanticsProperties.EditableText)}\""
            SemanticsActions.OnClick in config -> "  [tap] ${screen.texts(node).joinToString(" ")}$state"
            // A node with progress info but no text or click action is shown only as "(busy)".
            config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null -> "  (busy)"
            else -> screen.texts(node).takeIf { it.isNotEmpty() }?.joinToString(" ", prefix = "  ")
        }
    }
}
