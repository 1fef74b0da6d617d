// Stand-in for androidx.hilt:hilt-work (not served by the registry here): only the members the
// app's generated worker code calls.
package androidx.hilt.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker; Hilt's worker factory keeps one per worker class name. */
interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(appContext: Context, parameters: WorkerParameters): T
}
