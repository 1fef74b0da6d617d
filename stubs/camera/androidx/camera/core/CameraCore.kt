// Stand-in for androidx.camera:camera-core (not served by the registry here): only the members the
// app's barcode scanner calls. Use cases are plain objects; no camera opens and no frame arrives.
package androidx.camera.core

import android.media.Image
import java.util.concurrent.Executor

/** Which camera to bind; only the back camera is asked for. */
class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

/** What a camera provider binds to a lifecycle. */
abstract class UseCase

/** The preview use case: shows frames on the surface provider it is given (none arrive here). */
class Preview private constructor() : UseCase() {
    /** Where preview frames are drawn. */
    interface SurfaceProvider

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}

/** Marks the members that hand out the frame's underlying image. */
@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalGetImage

/** One camera frame; the analyzer must close it. */
interface ImageProxy : AutoCloseable {
    @ExperimentalGetImage
    val image: Image?
    val imageInfo: ImageInfo
    override fun close()
}

interface ImageInfo {
    val rotationDegrees: Int
}

/** The analysis use case: hands frames to its analyzer on the given executor (none arrive here). */
class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    var analyzer: Analyzer? = null
        private set

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = analyzer
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int): Builder = this
        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
