package androidx.compose.animation.core

import androidx.compose.ui.platform.InspectorInfo


/**
 * A one-argument function that wraps the captured [function] in the way chosen by [kind].
 */
class FunctionWrapperLambda(kind: Int, function: (Any?) -> Any?) : (Any?) -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val function: (Any?) -> Any? = function

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                function(argument as Long)
            }
            1 -> {
                val info = argument as InspectorInfo
                info.name = "offset"
                // Records function under the name "offset".
                info.properties["offset"] = function
                Unit
            }
            2 -> {
                val text = argument as String
                // Only digit-only input is passed on.
                var index = 0
                while (index < text.length) {
                    // Any non-digit ends the call without reaching function; an empty string passes and
                    // function gets "". Character.isDigit also accepts non-ASCII digits.
                    if (!Character.isDigit(text[index])) return Unit
                    index++
                }
                function(text)
                Unit
            }
            else -> {
                val exception = argument as Throwable
                // The new exception is kept only if its message equals the original's message or
                // the original's toString(); a mismatch or any throw from function gives null.
                runCatching {
                    val created = function(exception) as Throwable
                    if (exception.message != created.message && created.message != exception.toString()) null else created
                }.getOrNull()
            }
        }
    }
}
