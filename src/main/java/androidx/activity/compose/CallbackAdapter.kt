/*
 * One object implements several library callback interfaces, and each method casts captured to the
 * single type that method needs before acting on it. The constructor takes both kind and captured,
 * but only execute reads kind, so each instance effectively serves one use. Calling a method whose
 * cast does not fit what was captured throws ClassCastException.
 */
package androidx.activity.compose

import android.content.Context
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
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
    SupportSQLiteOpenHelper.Factory,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any?> {

    /**
     * Forwards the success result unchanged to the captured scan lambda.
     */
    override fun onSuccess(result: Any?) {
        (captured as CameraScanLambda).invoke(result)
    }

    /**
     * The function is read from the state when the result arrives, so whichever callback the state
     * holds at that moment runs, not one fixed at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ((captured as MutableState<*>).value as (Any?) -> Any?).invoke(result)
    }

    /**
     * Every request from the container gets this same captured instance, not a new one.
     */
    override fun create(container: ComponentContainer): Any? {
        return captured
    }

    /**
     * onComplete runs whether the task succeeded, failed or was cancelled, so the image proxy is
     * closed in every outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val imageProxy = captured as ImageProxy
        imageProxy.close()
    }

    /**
     * The helper uses a new configuration on the captured Context: only the name and callback come
     * from the caller, and noBackupDirectory and allowDataLossOnRecovery are always true.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = captured as Context
        val builder = SupportSQLiteOpenHelper.Configuration.builder(context)
        builder.name(configuration.name)
        builder.callback(configuration.callback)
        builder.noBackupDirectory(true)
        builder.allowDataLossOnRecovery(true)
        // A new framework factory is made on each call, and the helper it returns is opened with
        // the rebuilt configuration rather than the incoming one.
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        // Only kinds 8 and 9 do work inside the critical section; any other kind returns null
        // without casting captured.
        when (kind) {
            8 -> return (captured as ClientHealthMetricsStore).loadClientMetrics()
            9 -> return (captured as EventStore).cleanUp()
            else -> {
                return null
            }
        }
    }
}
