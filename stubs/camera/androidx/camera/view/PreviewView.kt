// Stand-in for androidx.camera:camera-view (not served by the registry here): the preview view the
// app's barcode scanner shows. It is an empty frame; no picture is ever drawn in it.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider: Preview.SurfaceProvider = object : Preview.SurfaceProvider {}
}
