package androidx.compose.animation.core

import androidx.compose.ui.platform.InspectorInfo

import com.example.orbitsales.ui.components.countryCodes


/**
 * A one-argument function that wraps the captured function [f] in the way chosen by [e].
 */
class j(kind: Int, function: (Any?) -> Any?) : (Any?) -> Any? {
    @JvmField
    val e: Int = kind

    @JvmField
    val f: (Any?) -> Any? = function

    override fun invoke(argument: Any?): Any? {
        return when (e) {
            0 -> {
                f(argument as Long)
            }
            1 -> {
                val info = argument as InspectorInfo
                info.name = "offset"
                // Records f under the name "offset".
                info.properties["offset"] = f
                Unit
            }
            2 -> {
                val text = argument as String
                countryCodes
                // Only digit-only input is passed on.
                var index = 0
                while (index < text.length) {
                    // Any non-digit ends the call without reaching f; an empty string passes and f
                    // gets "". Character.isDigit also accepts non-ASCII digits.
                    if (!Character.isDigit(text[index])) return Unit
                    index++
                }
                f(text)
                Unit
            }
            else -> {
                val exception = argument as Throwable
                // The new exception is kept only if its message equals the original's message or
                // the original's toString(); a mismatch or any throw from f gives null.
                runCatching {
                    val created = f(exception) as Throwable
                    if (exception.message != created.message && created.message != exception.toString()) null else created
                }.getOrNull()
            }
        }
    }
}
