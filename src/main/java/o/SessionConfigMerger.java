/*
 * Fills a session config builder from a use-case config. First it merges the device and session
 * callbacks, the capture callbacks and the options of the use case's default session config. It
 * then reads the template type, the device, session and capture callbacks, the session events, the
 * camera ID and the request options from a CameraSessionOptions view of the same use case. Each of
 * these reads falls back to a default. Device and session callbacks are added only when the
 * builder does not already contain them.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import java.util.List;

final class SessionConfigMerger implements SessionConfig.read {

    static final SessionConfigMerger INSTANCE = new SessionConfigMerger();

    @Override
    public final void write(CameraUseCaseConfig<?> useCase,
                      SessionConfig.write builder) {
        // Passing null means that, without a default session config, defaultTemplateType and
        // relaxedConfig keep their initial values from SessionConfig.write() and EmptyConfig.
        SessionConfig defaultSessionConfig = useCase.getDefaultSessionConfig(null);
        Config relaxedConfig = EmptyConfig.get();
        int defaultTemplateType = SessionConfig.write().read.MediaBrowserCompat$ItemReceiver;
        if (defaultSessionConfig != null) {
            defaultTemplateType = defaultSessionConfig.read.MediaBrowserCompat$ItemReceiver;

            for (CameraDevice.StateCallback callback :
                    defaultSessionConfig.write) {
                // The contains checks add each default callback only if the builder does not
                // already hold an equal one.
                if (!builder.write.contains(callback)) {
                    builder.write.add(callback);
                }
            }
            for (CameraCaptureSession.StateCallback callback :
                    defaultSessionConfig.RemoteActionCompatParcelizer) {
                if (!builder.read.contains(callback)) {
                    builder.read.add(callback);
                }
            }

            List<CameraCallback> captureCallbacks =
                    defaultSessionConfig.read.IconCompatParcelizer;
            builder.RemoteActionCompatParcelizer.read(captureCallbacks);

            relaxedConfig = defaultSessionConfig.read.write;
        }

        // This assignment replaces the builder's options with MutableConfig.from of either the
        // default's options or the empty config.
        builder.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer =
                MutableConfig.from(relaxedConfig);

        CameraSessionOptions camera2ImplConfig =
                new CameraSessionOptions(useCase);

        // Precedence: the template type set on the use case comes first, then the default session
        // config's, then the value from SessionConfig.write().
        int templateType =
                camera2ImplConfig.config.RemoteActionCompatParcelizer(CameraSessionOptions.OPTION_TEMPLATE_TYPE,
                        defaultTemplateType);
        builder.RemoteActionCompatParcelizer
                .AudioAttributesImplApi26Parcelizer = templateType;

        DeviceStateCallbacks.DefaultDeviceCallback defaultDeviceCallback =
                new DeviceStateCallbacks.DefaultDeviceCallback();
        // Default device, session and capture callbacks are created on each call and are used only
        // when the use case sets no callback for that option.
        CameraDevice.StateCallback deviceCallback =
                camera2ImplConfig.config.RemoteActionCompatParcelizer(CameraSessionOptions.OPTION_DEVICE_STATE_CALLBACK,
                        defaultDeviceCallback);
        if (!builder.write.contains(deviceCallback)) {
            builder.write.add(deviceCallback);
        }

        SessionStateCallbacks.DefaultSessionCallback defaultSessionCallback =
                new SessionStateCallbacks.DefaultSessionCallback();
        CameraCaptureSession.StateCallback sessionCallback =
                camera2ImplConfig.config.RemoteActionCompatParcelizer(CameraSessionOptions.OPTION_SESSION_STATE_CALLBACK,
                        defaultSessionCallback);
        if (!builder.read.contains(sessionCallback)) {
            builder.read.add(sessionCallback);
        }
        CaptureCallbacks.DefaultCaptureCallback
                defaultCaptureCallback = new CaptureCallbacks.DefaultCaptureCallback();
        CameraCaptureSession.CaptureCallback captureCallback2 =
                camera2ImplConfig.config.RemoteActionCompatParcelizer(CameraSessionOptions.OPTION_CAPTURE_CALLBACK,
                        defaultCaptureCallback);
        builder.IconCompatParcelizer(new CaptureCallbackAdapter(captureCallback2));

        // Only the session events and the camera ID go into a new config before merging, falling
        // back to SessionEvents.defaults() and null.
        MutableConfig eventOptions = MutableConfig.create();
        eventOptions.put(CameraSessionOptions.OPTION_SESSION_EVENTS,
                camera2ImplConfig.config.RemoteActionCompatParcelizer(
                        CameraSessionOptions.OPTION_SESSION_EVENTS, SessionEvents.defaults()));
        eventOptions.put(CameraSessionOptions.OPTION_CAMERA_ID,
                (String) camera2ImplConfig.config.RemoteActionCompatParcelizer(
                        CameraSessionOptions.OPTION_CAMERA_ID, null));
        builder.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer(eventOptions);

        RequestOptions requestOptions = camera2ImplConfig.getRequestOptions();
        builder.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer(requestOptions);
    }
}
