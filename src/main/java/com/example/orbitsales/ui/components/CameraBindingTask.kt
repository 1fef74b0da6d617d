/*
 * Binds a live camera preview and barcode analysis to a lifecycle when run as a Runnable. It
 * blocks until the camera provider future is done, and builds a preview use case that renders into
 * the given PreviewView. It also builds an image-analysis use case whose analyzer runs on the
 * supplied executor and receives the shared flag, the ML Kit scanner, the code filter and the
 * callback. It then unbinds everything and binds both use cases to the back camera under the given
 * lifecycle owner.
 */
package com.example.orbitsales.ui.components

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.example.orbitsales.MultiPurposeLambda
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

internal class CameraBindingTask(
    private val cameraProviderFuture: ListenableFuture<*>,
    private val analysisExecutor: ExecutorService,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val codeFilter: MultiPurposeLambda,
    private val barcodeCallback: (String) -> Unit
) : Runnable {
    override fun run() {
        // get() blocks the calling thread until the future completes, and a failed future or a
        // non-ProcessCameraProvider result throws here, outside the try below.
        val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
        val previewUseCase = Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
        val scanner = BarcodeScanning.getClient()
        // Shared with the analyzer, which uses it to gate scan handling
        val processing = Ref.BooleanRef()
        // Set to true before the analyzer is constructed, so the analyzer starts out seeing true.
        processing.element = true

        val analysisUseCase = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                setAnalyzer(
                    analysisExecutor,
                    androidx.camera.camera2.internal.compat.workaround.BarcodeAnalyzer(processing, scanner, codeFilter, barcodeCallback)
                )
            }

        val selector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Clearing earlier bindings first keeps use cases from a previous run from staying
            // attached alongside the new pair.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(lifecycleOwner, selector, previewUseCase, analysisUseCase)
        } catch (exception: Exception) {
            // Binding errors are only logged, so the preview simply stays blank.
            Log.e("BarcodeScanner", "Use case binding failed", exception)
        }
    }
}
