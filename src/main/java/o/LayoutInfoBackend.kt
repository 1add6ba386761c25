package o

import android.app.Activity
import java.util.concurrent.Executor

/**
 * Listeners are added per activity but removed by callback alone, so removal covers every activity
 * that callback registered for.
 */
interface LayoutInfoBackend {
    /**
     * Adds a listener interested in receiving layout info updates.
     *
     * @param activity Visual context whose layout info is reported.
     * @param executor Where to post the updates.
     * @param callback The listener to register for updates.
     */
    fun addListener(
        activity: Activity,
        executor: Executor,
        callback: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>
    )

    /**
     * Removes a previously registered listener.
     *
     * @param callback The listener to unregister.
     */
    fun removeListener(
        callback: androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>
    )
}
