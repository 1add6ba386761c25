/*
 * Implements the session callback by handing the camera device, configuration and outputs to the
 * transition host, which must be assigned first.
 */
package o

import android.hardware.camera2.CameraDevice

public class TransitionSessionFactory : SessionCallback {
    public lateinit var host: TransitionHost

    public constructor(host: TransitionHost) {
        this.host = host
    }

    public constructor()

    override fun createSession(
        device: CameraDevice,
        config: SessionConfig,
        outputs: List<*>
    ): SessionResult = host.openSession(device, config, outputs)
}
