/*
 * VideoOutput that supplies nothing: one observable holds null, the other returns
 * StreamInfo.RemoteActionCompatParcelizer, source-state changes are ignored and every surface
 * request fails.
 */
package o;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.StreamInfo;
import androidx.camera.video.VideoOutput;

public final class FailingVideoOutput implements VideoOutput {
    @Override
    public final ObservableValue RemoteActionCompatParcelizer() {
        return ObservableValues.of(null);
    }

    @Override
    public final ObservableValue write() {
        return StreamInfo.RemoteActionCompatParcelizer;
    }

    @Override
    public final void RemoteActionCompatParcelizer(VideoOutput.SourceState sourceState) {
    }

    @Override
    public final void write(SurfaceRequest surfaceRequest) {
        // Hands the request a SurfaceUnavailableException, so no surface is provided.
        surfaceRequest.AudioAttributesImplApi26Parcelizer.read(new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."));
    }
}
