/*
 * Bundles many small callbacks behind one Function1, where kind picks the behaviour and the result
 * type: Unit for the builder kinds, Boolean, String, a list of ResolveInfo, or a dispatcher or
 * null. Each NavOptionsBuilder kind (3 through 13, odd) calls popUpTo on a route and passes a new
 * MultiPurposeLambda of the next kind up, which sets inclusive on the PopUpToBuilder.
 * NavActionLambda and NavGraphBuilderLambda create these instances and cast them to receiver
 * function types. That cast works because a T.() -> Unit is a Function1 at runtime.
 */
package com.example.orbitsales

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import com.example.orbitsales.di.NetworkModule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.json.JsonBuilder

/**
 * One Function1 serves many call sites. kind picks the branch, and argument is cast to the type
 * that branch expects, so the wrong argument type throws ClassCastException. Any kind not listed,
 * including negative values, falls to the final branch.
 */
@Suppress("UNCHECKED_CAST")
class MultiPurposeLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The builder branches end in Unit, so the value is still valid when a caller treats the
     * instance as a function returning Unit.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        // popUpTo configurator: inclusive = true
        0 -> {
            val builder = argument as PopUpToBuilder
            // With inclusive set, popUpTo removes its target entry as well as everything above it.
            builder.inclusive = true
            Unit
        }
        // "expired" argument: boolean, defaults to false
        1 -> {
            val builder = argument as NavArgumentBuilder
            builder.type = NavType.BoolType
            builder.defaultValue = false
            Unit
        }
        // "applicationId" argument: nullable string, defaults to null
        2 -> {
            val builder = argument as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.nullable = true
            builder.defaultValue = null
            Unit
        }
        3 -> {
            val builder = argument as NavOptionsBuilder
            // Navigating to dashboard with dashboard popped inclusive leaves one dashboard entry,
            // not a stack of copies. NavActionLambda kind 0 uses this pair (3 and 4); kind 1 uses
            // 5 and 6.
            builder.popUpTo("dashboard", MultiPurposeLambda(4) as PopUpToBuilder.() -> Unit)
            Unit
        }
        4 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        5 -> {
            val builder = argument as NavOptionsBuilder
            builder.popUpTo("dashboard", MultiPurposeLambda(6) as PopUpToBuilder.() -> Unit)
            Unit
        }
        6 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        7 -> {
            val builder = argument as NavOptionsBuilder
            // The route must match the registered pattern text exactly, placeholder included, or
            // nothing is popped. NavActionLambda kinds 2 and 6 use this through kinds 7 and 9, so
            // Back cannot return to login.
            builder.popUpTo("login?expired={expired}", MultiPurposeLambda(8) as PopUpToBuilder.() -> Unit)
            Unit
        }
        8 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        9 -> {
            val builder = argument as NavOptionsBuilder
            builder.popUpTo("login?expired={expired}", MultiPurposeLambda(10) as PopUpToBuilder.() -> Unit)
            Unit
        }
        10 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        11 -> {
            val builder = argument as NavOptionsBuilder
            // NavActionLambda kind 12 uses this when going to login, so the dashboard stack is
            // cleared first.
            builder.popUpTo("dashboard", MultiPurposeLambda(12) as PopUpToBuilder.() -> Unit)
            Unit
        }
        12 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        13 -> {
            val builder = argument as NavOptionsBuilder
            builder.popUpTo("dashboard", MultiPurposeLambda(14) as PopUpToBuilder.() -> Unit)
            Unit
        }
        14 -> {
            val builder = argument as PopUpToBuilder
            builder.inclusive = true
            Unit
        }
        // Whatever configureJson returns is passed back unchanged.
        15 -> NetworkModule.configureJson(argument as JsonBuilder)
        // Gives true only for 15 or more characters. A 14-character string gives false.
        16 -> (argument as String).length >= 15
        17 -> {
            // A non-String argument throws ClassCastException; otherwise this kind has no effect.
            argument as String
            Unit
        }
        18 -> {
            argument as String
            Unit
        }
        // Capitalizes the first character
        19 -> {
            val s = argument as String
            // For "orbit" the result is "Orbit". Char.uppercase returns a String that can be
            // longer than one character. An empty string is returned unchanged, so s[0] is never
            // read.
            if (s.isNotEmpty()) s[0].uppercase() + s.substring(1) else s
        }
        // Text-processing activities that this app is allowed to start
        20 -> {
            val context = argument as Context
            val processTextIntent = Intent()
                .setAction(Intent.ACTION_PROCESS_TEXT)
                .setType("text/plain")
            // The flags value 0 asks for no extra match options. The filter always keeps this
            // app's own activities. It keeps other activities only if they are exported and need
            // no permission, or need one this app already holds.
            context.packageManager.queryIntentActivities(processTextIntent, 0)
                .filter { info: ResolveInfo ->
                    if (context.packageName == info.activityInfo.packageName) {
                        true
                    } else {
                        val activityInfo = info.activityInfo
                        val permission = activityInfo.permission
                        activityInfo.exported &&
                            (permission == null ||
                                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                    }
                }
        }
        // True only for null.
        21 -> argument == null
        23 -> {
            val element = argument as CoroutineContext.Element
            // The safe cast gives null for elements that are not dispatchers, but a non-Element
            // argument still fails the cast on the line above.
            element as? CoroutineDispatcher
        }
        24 -> {
            val element = argument as CoroutineContext.Element
            element as? ExecutorCoroutineDispatcher
        }
        else -> {
            Unit
        }
    }
}
