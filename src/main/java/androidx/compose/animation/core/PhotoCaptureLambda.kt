/*
 * Starts a photo capture when the CAMERA permission is already held, and otherwise asks for that
 * permission through the second launcher. The when has only an else branch, so kind never changes
 * what runs. The caller must supply a Context, two result launchers and a MutableState of Uri.
 */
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
 * A zero-argument function over four captured values that runs the action chosen by [kind].
 */
class PhotoCaptureLambda(context: Any?, cameraLauncher: Any?, permissionLauncher: Any?, tempUri: Any?, kind: Int) : () -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val context: Any? = context

    @JvmField
    val permissionLauncher: Any? = permissionLauncher

    @JvmField
    val cameraLauncher: Any? = cameraLauncher

    @JvmField
    val tempUri: Any? = tempUri

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            else -> {
                // All four casts run before the permission check, so a wrongly typed value throws
                // ClassCastException even when the permission is missing.
                val context = context as Context
                val cameraLauncher = cameraLauncher as ManagedActivityResultLauncher<Uri, *>
                val permissionLauncher = permissionLauncher as ManagedActivityResultLauncher<String, *>
                val tempUri = tempUri as MutableState<Uri?>
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    val file = FileProviderUtils.createImageFile(context)
                    val uri = FileProviderUtils.getUriForFile(context, file)
                    // The new Uri is written into the shared state before the camera launcher
                    // starts.
                    tempUri.value = uri
                    cameraLauncher.launch(uri)
                } else {
                    // This path only requests the permission; no photo is taken until invoke runs
                    // again after a grant.
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
                Unit
            }
        }
    }
}
