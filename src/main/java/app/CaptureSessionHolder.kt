/*
 * Holds an opened camera capture session together with a frozen copy of its surfaces, and refuses
 * sessions in any other state. Its session config and closed flag are volatile, so each thread
 * sees the latest write made by another. The companion object adds a suspending helper that waits
 * for a frame, routed through a FramePolicy when the coroutine context holds one, and a check that
 * FeatureActivity resolves on the device.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig
import java.util.ArrayList
import java.util.Collections
import kotlin.coroutines.coroutineContext

public class CaptureSessionHolder : SessionOperation {
    private var captureSession: CaptureSession? = null
    private var surfaces: List<SessionSurface>? = null
    @Volatile
    @JvmField
    var sessionConfig: SessionConfig? = null

    @Volatile
    @JvmField
    var isClosed = false

    /**
     * Keeps an opened capture session together with a copy of its surfaces.
     */
    constructor(
        captureSessionCompatibleWrapper: CaptureSession,
        list: List<SessionSurface>
    ) {
        isClosed = false
        // Any state other than OPENED throws IllegalArgumentException naming the current state,
        // before the session or surfaces are stored.
        val checkState: Boolean = captureSessionCompatibleWrapper.mState == CaptureSession.State.OPENED
        val string =
            "CaptureSession state must be OPENED. Current state:" + captureSessionCompatibleWrapper.mState
        if (!checkState) {
            throw IllegalArgumentException(string)
        }
        captureSession = captureSessionCompatibleWrapper
        // Copying into a new ArrayList before wrapping keeps later changes to the caller's list
        // from showing through, and the wrapper rejects changes made through it.
        surfaces = Collections.unmodifiableList(
            ArrayList(list)
        )
    }

    /**
     * Leaves the session and surfaces null and isClosed false.
     */
    internal constructor() {}

    companion object {
        @JvmStatic
    suspend fun <R> awaitFrame(
            scope: (Long) -> R
        ): R {
            // With no FramePolicy in the context, the frame clock is awaited directly, and the
            // result of scope is returned as is.
            val policy = coroutineContext[FramePolicy.Key]
            if (policy == null) {
                return FrameClocks.clockOf(coroutineContext).withFrame(scope)
            }
            // Waits for the frame through the policy found in the coroutine context
            return policy.runFrameOperation {
                FrameClocks.clockOf(coroutineContext).withFrame(scope)
            }
        }

        /**
         * Checks whether the activity can be resolved on this device.
         */
        @Deprecated("")
        @JvmStatic
    fun isAvailable(context: Context): Boolean {
            // Devices below API 16 always report unavailable without querying.
            if (Build.VERSION.SDK_INT < 16) {
                return false
            }
            val intent = Intent(context, FeatureActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            )
            // When no activity matches, both reports are logged, missing first, and the method
            // returns false.
            if (context.packageManager.queryIntentActivities(intent, 0).size == 0) {
                ActivityCheckLog.reportMissing()
                ActivityCheckLog.reportUnavailable()
                return false
            }
            return true
        }
    }
}
