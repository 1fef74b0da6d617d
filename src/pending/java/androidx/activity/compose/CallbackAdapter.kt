package androidx.activity.compose

import android.content.Context
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.ForwardingImageProxy
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import com.example.orbitsales.ui.components.CameraScanLambda
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import java.util.concurrent.Executor

/**
 * Shared callback object for several library interfaces; [kind] selects the branch
 * where one interface method serves more than one use.
 */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : ActivityResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    AsyncFunction<Void?, Void?>,
    SupportSQLiteOpenHelper.Factory,
    EventListener.Factory,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any?> {

    /**
     * Casts captured without a check, so an adapter built for another kind throws
     * ClassCastException here.
     */
    override fun a(result: Any?) {
        (captured as CameraScanLambda).invoke(result)
    }

    override fun apply(input: Void?): ListenableFuture<Void?> {
        val provider = ProcessCameraProvider.f
        return (captured as CameraX).j
    }

    /**
     * The lambda is read from the state at call time, so the result goes to the lambda the state
     * holds now, not the one it held when this adapter was built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(result: Any?) {
        ((captured as MutableState<*>).value as (Any?) -> Any?).invoke(result)
    }

    /**
     * Every call returns the same captured instance; no new object is made per request.
     */
    override fun create(container: ComponentContainer): Any? {
        return captured
    }

    override fun create(request: ImageRequest): EventListener {
        return ImageLoader.Builder.d(captured as EventListener, request)
    }

    /**
     * The returned string only labels the future in its toString. Kind 1 hands the completer to
     * the captured object, so the future stays pending until that object completes it.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            1 -> {
                val repeatingRequestStart = captured as WaitForRepeatingRequestStart
                repeatingRequestStart.d = completer
                return "WaitForRepeatingRequestStart[$repeatingRequestStart]"
            }
            else -> {
                val executor: Executor = CameraXExecutors.a()
                val future = captured as ListenableFuture<*>
                Futures.i(false, future, completer, executor)
                return "nonCancellationPropagating[$future]"
            }
        }
    }

    /**
     * Runs on any completion, including failure and cancellation, so the proxy is closed in every
     * outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val imageProxy: ForwardingImageProxy = captured as SettableImageProxy
        imageProxy.close()
    }

    /**
     * The helper uses a new configuration on the captured Context: only b and c come from the
     * caller, and d and e are always true.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = captured as Context
        val builder = SupportSQLiteOpenHelper.Configuration.Builder(context)
        builder.b = configuration.b
        builder.c = configuration.c
        builder.d = true
        builder.e = true
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        when (kind) {
            8 -> return (captured as ClientHealthMetricsStore).d()
            9 -> return (captured as EventStore).g()
            10 -> {
                (captured as Uploader).i.a()
                return null
            }
            else -> {
                val initializer = captured as WorkInitializer
                // Each TransportContext from b.J() goes to c.a with 1; an empty result calls
                // nothing.
                for (context in initializer.b.J() as Iterable<TransportContext>) {
                    initializer.c.a(context, 1)
                }
                return null
            }
        }
    }
}
