package androidx.compose.animation.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (e) {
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
