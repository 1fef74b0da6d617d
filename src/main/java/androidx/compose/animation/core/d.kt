package androidx.compose.animation.core

import android.app.RemoteAction
import android.content.Context
import android.util.Log

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.internal.TextClassificationHelperApi28
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.window.SafeWindowExtensionsProvider
import androidx.window.core.Version
import androidx.window.reflection.ReflectionUtils

import coil.decode.BitmapFactoryDecoder

import com.example.orbitsales.NavActionLambda
import com.example.orbitsales.data.prefs.TokenManager
import com.example.orbitsales.ui.applications.ApplicationsViewModel
import com.example.orbitsales.ui.catalogue.CatalogueViewModel
import com.example.orbitsales.ui.performance.PerformanceViewModel
import com.example.orbitsales.ui.profile.ProfileViewModel
import com.example.orbitsales.ui.swap.DeviceSwapViewModel

import java.lang.reflect.Modifier
import java.math.BigInteger

import kotlin.reflect.KType

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptorImpl

/**
 * A zero-argument function that runs one of several actions on a captured target, chosen by [e].
 */
class d(kind: Int, target: Any?) : () -> Any? {
    @JvmField
    val e: Int = kind

    @JvmField
    val f: Any? = target

    /**
     * Each kind casts f to the one type it expects, so pairing a kind with another target throws
     * ClassCastException; branches run only for their effect return Unit.
     */
    override fun invoke(): Any? {
        val target = f
        return when (e) {
            0 -> SuspendAnimationKt.h((target as CoroutineScope).coroutineContext)
            1 -> target as Rect
            2 -> (target as TextContextMenuDataProvider).E0()
            3 -> {
                // Reading the field makes sure its class is initialized first.
                DefaultTextContextMenuDropdownProvider_androidKt.a
                val session = target as TextContextMenuSession
                session.close()
                Unit
            }
            4 -> {
                TextClassificationHelperApi28.a((target as RemoteAction).actionIntent)
                Unit
            }
            5 -> {
                val node = target as TextFieldMagnifierNodeImpl28
                if (!node.j) {
                    node.h.javaClass
                    throw NullPointerException()
                }
                // The call runs only for its effect; this branch returns the unspecified offset
                // whatever the call did.
                TextFieldMagnifierKt.a(node.g, node.h, node.i, (node.k.value as IntSize).a)
                // Offset.Unspecified
                Offset(9205357640488583168L)
            }
            6 -> {
                // As in kind 3, the field is read only to initialize its class, and its value is
                // discarded.
                SelectionMagnifierKt.a
                Offset(((target as State<*>).value as Offset).a)
            }
            7 -> {
                DrawModifierNodeKt.a(target as AndroidRippleNode)
                Unit
            }
            8 -> {
                PullToRefreshKt.a
                // Only a produced value of at least 1.0 gives 1.0; anything lower, e.g. 0.99,
                // gives 0.3.
                if ((target as FloatProducer).invoke() >= 1.0f) 1.0f else 0.3f
            }
            9 -> target as TextForegroundStyle
            10 -> {
                SavedStateHandleSupport.c(target as ViewModelStoreOwner)
            }
            11 -> {
                (target as SavedStateRegistryOwner).lifecycle.addObserver(Recreator(target as SavedStateRegistryOwner))
                Unit
            }
            12 -> {
                val provider = target as SafeWindowExtensionsProvider
                val providerClass = provider.a.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val method = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = provider.a.loadClass("androidx.window.extensions.WindowExtensions")
                // A missing class or method throws out of invoke instead of returning false; true
                // needs both the ReflectionUtils check and a public method.
                if (ReflectionUtils.a(method, extensionsClass) && Modifier.isPublic(method.modifiers)) true else false
            }
            13 -> {
                val version = target as Version
                // Packs e above bit 64 and f into bits 32 to 63, leaving the low 32 bits zero;
                // e.g. e = 1, f = 2 gives 2^64 + 2^33 = 18446744082299486208.
                BigInteger.valueOf(version.e.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.f.toLong())).shiftLeft(32).or(BigInteger.ZERO)
            }
            14 -> BitmapFactoryDecoder.a(target as BitmapFactoryDecoder)
            15 -> {
                val manager = target as TokenManager
                val ctx = manager.context
                // Any failure to create the encrypted preferences is logged and the private file
                // named below is returned instead, so callers get a store either way.
                try {
                    EncryptedSharedPreferences.a(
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
                // Divides the step by 5, e.g. step 2 gives 0.4; steps above 5 give more than 1.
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
            23 -> {
                ShaderBrushSpan.e
                val span = target as ShaderBrushSpan
                // Yields null for the unspecified size constant, also used in kind 5, or when
                // Size.e holds for the size; only then is span.a.b skipped.
                if ((span.c.value as Size).a == 9205357640488583168L || Size.e((span.c.value as Size).a)) null else span.a.b((span.c.value as Size).a)
            }
            24 -> (target as Array<*>).iterator()
            25 -> {
                // The captured target is returned unchanged.
                target
            }
            26 -> PolymorphicSerializer.a(target as PolymorphicSerializer<*>)
            // The list's first element must be a KType; an empty list throws
            // IndexOutOfBoundsException.
            27 -> ((target as ArrayList<*>)[0] as KType).classifier
            else -> SerialDescriptorImpl.a(target as SerialDescriptorImpl)
        }
    }
}
