/*
 * Implements SessionMapper by handing map's argument, cast to a list, to the held session together
 * with the stored config and device.
 */
package o

import android.hardware.camera2.CameraDevice
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig

class SessionSubmitter(
    @JvmField var session: CaptureSession?,
    @JvmField var config: SessionConfig?,
    @JvmField var device: CameraDevice?
) : SessionMapper {

    /**
     * Leaves every field null, so session must be assigned before map is called, or the !! in map
     * throws.
     */
    constructor() : this(null, null, null)

    @Suppress("UNCHECKED_CAST")
    override fun map(context: Any?): SessionResult {
        return session!!.RemoteActionCompatParcelizer(context as List<Nothing>?, config, device)
    }
}
