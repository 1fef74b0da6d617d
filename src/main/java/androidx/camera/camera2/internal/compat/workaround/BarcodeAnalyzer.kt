package androidx.camera.camera2.internal.compat.workaround

import androidx.activity.compose.CallbackAdapter
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.example.orbitsales.MultiPurposeLambda
import com.example.orbitsales.ui.components.CameraScanLambda
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import kotlin.jvm.internal.Ref

/**
 * The barcode scanner's frame analyzer, as CameraBindingTask sets it. Each frame goes to ML Kit
 * while [processing] is set; the frame is closed once ML Kit is done with it.
 */
@OptIn(ExperimentalGetImage::class)
class BarcodeAnalyzer(
    private val processing: Ref.BooleanRef,
    private val scanner: BarcodeScanner,
    private val codeFilter: MultiPurposeLambda,
    private val barcodeCallback: (String) -> Unit,
) : ImageAnalysis.Analyzer {
    @Suppress("UNCHECKED_CAST")
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null || !processing.element) {
            image.close()
            return
        }
        val task = scanner.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)) as Task<Any?>
        task.addOnSuccessListener(CallbackAdapter(0, CameraScanLambda(processing, codeFilter, barcodeCallback)))
            .addOnCompleteListener(CallbackAdapter(0, image))
    }
}
