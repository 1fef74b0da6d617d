package androidx.compose.animation.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import androidx.core.content.ContextCompat

import com.example.orbitsales.utils.FileProviderUtils

/**
 * A zero-argument function over four captured values that runs the action chosen by [e].
 */
class e_2(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, kind: Int) : () -> Any? {
    @JvmField
    val e: Int = kind

    @JvmField
    val f: Any? = primary

    @JvmField
    val h: Any? = tertiary

    @JvmField
    val g: Any? = secondary

    @JvmField
    val i: Any? = quaternary

    /**
     * Reorders the arguments so the initial value lands in f, the target in g, the state in h and
     * the spec in i, with kind 0.
     */
    constructor(
        initialValue: Float,
        state: InfiniteTransition.TransitionAnimationState<*, *>,
        targetValue: Float,
        spec: InfiniteRepeatableSpec<*>
    ) : this(initialValue, targetValue, state, spec, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (e) {
            0 -> {
                val state = h as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val from = f as Float
                val to = g as Float
                // The animation is rebuilt only when the start or end value changed; otherwise the
                // running one is kept.
                if (!from.equals(state.e) || !to.equals(state.f)) {
                    state.e = from
                    state.f = to
                    val spec = i as InfiniteRepeatableSpec<Float>
                    state.j = TargetBasedAnimation(spec, VectorConvertersKt.a, from, to, null)
                    state.`this$0`.b.value = true
                    state.k = false
                    state.l = true
                }
                Unit
            }
            1 -> {
                val changes = g as ChangeList
                val reader = h as SlotReader
                val reference = i as MovableContentStateReference
                val composer = f as ComposerImpl
                val writer = composer.M
                val currentChanges = writer.b
                // Each try/finally restores what it replaced, innermost first, so writer.b,
                // composer.G, o, v and writer.e return to their earlier values even if f0 throws.
                try {
                    writer.b = changes
                    val slotReader = composer.G
                    val gapStart = composer.o
                    val insertFixups = composer.v
                    // o and v stay cleared only for the f0 call.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = reader
                        val oldDistance = writer.e
                        try {
                            writer.e = false
                            composer.f0(reference.a, reference.g, reference.b)
                        } finally {
                            writer.e = oldDistance
                        }
                    } finally {
                        composer.G = slotReader
                        composer.o = gapStart
                        composer.v = insertFixups
                    }
                } finally {
                    writer.b = currentChanges
                }
                Unit
            }
            else -> {
                val context = f as Context
                val cameraLauncher = g as ManagedActivityResultLauncher<Uri, *>
                val permissionLauncher = h as ManagedActivityResultLauncher<String, *>
                val tempUri = i as MutableState<Uri?>
                // A file and URI are made only once CAMERA is granted; without it, just the
                // permission request is launched.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    val file = FileProviderUtils.createImageFile(context)
                    val uri = FileProviderUtils.getUriForFile(context, file)
                    // The URI is stored before launching, so it is held once the camera result
                    // arrives.
                    tempUri.value = uri
                    cameraLauncher.launch(uri)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
                Unit
            }
        }
    }
}
