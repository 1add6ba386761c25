/*
 * Sets up zoom handling for one camera. The constructor picks a ratio-based control on Android 11+
 * when the camera reports a zoom ratio range, and a legacy control otherwise. It seeds the zoom
 * state with that control's limits at ratio 1.0, publishes a snapshot through liveData and
 * registers for capture results. Each completed capture is passed to the chosen control.
 */
package app;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Range;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class ZoomRatioController implements CameraControl.CaptureResultListener {
    public final BooleanLiveData<ZoomSnapshot> liveData;
    public boolean enabled = false;
    public final Executor executor;
    public final ZoomStateHolder zoomState;
    /**
     * Refers to this same object and is the listener the constructor adds to the camera's
     * capture-result dispatcher.
     */
    private CameraControl.CaptureResultListener listener = this;
    public final ZoomControl zoomControl;
    public final CameraControl camera;

    /**
     * Operations that both control choices provide, so the class never needs to check which one it
     * holds.
     */
    public interface ZoomControl {
        void addListener(CaptureConfig.Listener listener);

        float getMaxZoom();

        float getMinZoom();

        Rect getCropRegion();

        void onCaptureResult(TotalCaptureResult totalCaptureResult);

        void resetZoom();

        void setZoom(float zoom, CallbackToFutureAdapter.Completer<Void> completer);
    }

    ZoomRatioController(CameraControl camera, CameraCharacteristicsWrapper characteristics, Executor executor) {
        // The zoom ratio API needs Android 11 and a reported zoom ratio range
        boolean isZoomRatioSupported = Build.VERSION.SDK_INT >= 30 && getZoomRatioRange(characteristics) != null;
        this.camera = camera;
        this.executor = executor;
        this.zoomControl = isZoomRatioSupported ? new ZoomControls.ZoomRatioControl(characteristics) : new LegacyZoomControl(characteristics);
        // ZoomStateHolder takes the maximum first and the minimum second.
        this.zoomState = new ZoomStateHolder(this.zoomControl.getMaxZoom(), this.zoomControl.getMinZoom());
        this.zoomState.setZoomRatio(1.0f);
        this.liveData = new BooleanLiveData<>(ZoomSnapshots.of(this.zoomState));
        camera.captureResultDispatcher.listeners.add(this.listener);
    }

    /**
     * The constructor calls this only on API 30+ through the short-circuiting &&, since the key
     * exists from that level. An AssertionError from the lookup counts as no range and leads to
     * the legacy control.
     */
    static Range<Float> getZoomRatioRange(CameraCharacteristicsWrapper characteristics) {
        try {
            return characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        } catch (AssertionError e) {
            return null;
        }
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult result) {
        this.zoomControl.onCaptureResult(result);
        return false;
    }
}
