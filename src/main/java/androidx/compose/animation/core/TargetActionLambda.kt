/*
 * Runs one action on a captured target, picked by kind: it returns the target or a value read from
 * it, opens encrypted preferences, calls a fetch or clearError method on a view model, or invokes
 * another lambda. Kinds not listed, such as 0 or 2, return Unit without touching target.
 */
package androidx.compose.animation.core

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.security.crypto.EncryptedSharedPreferences

import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.prefs.TokenManager
import com.example.orbitsales.ui.applications.ApplicationsViewModel
import com.example.orbitsales.ui.catalogue.CatalogueViewModel
import com.example.orbitsales.ui.performance.PerformanceViewModel
import com.example.orbitsales.ui.profile.ProfileViewModel
import com.example.orbitsales.ui.swap.DeviceSwapViewModel

import kotlin.reflect.KType

/**
 * A zero-argument function that runs one of several actions on a captured target, chosen by [kind].
 */
class TargetActionLambda(kind: Int, target: Any?) : () -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    /**
     * Each kind casts target to the one type it expects, so pairing a kind with another target throws
     * ClassCastException; branches run only for their effect return Unit.
     */
    override fun invoke(): Any? {
        return when (kind) {
            1 -> target as Rect
            6 -> {
                (target as State<*>).value as Offset
            }
            15 -> {
                val manager = target as TokenManager
                val ctx = manager.context
                try {
                    // The fixed file name and the manager's key alias go in. If creation throws an
                    // Exception, a warning is logged and plain private preferences under another
                    // name are returned, so that Exception never reaches the caller.
                    EncryptedSharedPreferences.create(
                        "token_prefs",
                        manager.keystoreAlias,
                        ctx,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (exception: Exception) {
                    Log.w("TokenManager", "EncryptedSharedPreferences failed, using fallback", exception)
                    ctx.getSharedPreferences("orbit_secure_prefs_fallback", Context.MODE_PRIVATE)
                }
            }
            16 -> {
                (target as ApplicationsViewModel).fetchApplications()
                Unit
            }
            17 -> {
                (target as CatalogueViewModel).fetchProducts()
                Unit
            }
            18 -> {
                (target as PerformanceViewModel).fetchPerformanceData()
                Unit
            }
            19 -> {
                (target as ProfileViewModel).fetchProfile()
                Unit
            }
            20 -> {
                val currentStep = target as MutableIntState
                // Divides the step by 5 in floating point, so step 3 gives 0.6 and step 5 gives
                // 1.0, while steps above 5 give values above 1.
                currentStep.intValue.toFloat() / 5
            }
            21 -> {
                (target as DeviceSwapViewModel).clearError()
                Unit
            }
            22 -> {
                (target as NavActionLambda).invoke()
                Unit
            }
            // Any array element type is accepted, and the iterator walks the array in index order.
            24 -> (target as Array<*>).iterator()
            25 -> {
                // Returns the target unchanged, with no cast.
                target
            }
            // Reads only the first list element, so an empty list throws IndexOutOfBoundsException
            // and a first element that is not a KType throws ClassCastException.
            27 -> ((target as ArrayList<*>)[0] as KType).classifier
            else -> Unit
        }
    }
}
