// Stand-in for androidx.camera:camera-lifecycle (not served by the registry here): only the members
// the app's barcode scanner calls. Binding records the use cases against the lifecycle owner; no
// camera opens, so the analyzer never receives a frame.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    /** The use cases bound now, with the owner they are bound to. */
    val bound = mutableListOf<Pair<LifecycleOwner, UseCase>>()

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        useCases.forEach { bound += lifecycleOwner to it }
    }

    fun unbindAll() {
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /** The process-wide provider, already available. */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
