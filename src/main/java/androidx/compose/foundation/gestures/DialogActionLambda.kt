package androidx.compose.foundation.gestures

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * One Function0 for three captures and a kind; the captures are cast to the types that kind
 * expects.
 */
@Suppress("UNCHECKED_CAST")
class DialogActionLambda(val target: Any?, val argument: Any?, val dialogState: Any?, val kind: Int) : () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke() {
        when (kind) {
            // Dashboard New Sale: with direct sale enabled, ask for the sale type; else start onboarding.
            3 -> if ((argument as State<*>).value == true) (dialogState as MutableState<Boolean>).value = true else (target as () -> Unit)()
            // Date dialog OK: the picked date (midnight UTC of that day) goes out as yyyy-MM-dd, then
            // the dialog closes; with no date picked it only closes.
            5 -> {
                (target as DatePickerState).selectedDateMillis?.let { millis ->
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    (argument as (String) -> Unit)(format.format(Date(millis)))
                }
                (dialogState as MutableState<Boolean>).value = false
            }
        }
    }
}
