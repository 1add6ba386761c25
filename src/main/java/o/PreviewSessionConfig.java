/*
 * Builds a camera SessionConfig around one offscreen preview surface. The constructor picks an
 * output size with chooseSize and sizes a SurfaceTexture to it. It wraps the texture in a Surface
 * and a ReadySurface, then adds the ReadySurface to two collections of a builder created from the
 * nested UseCaseConfig. That config stores only the SessionConfigMerger unpacker option, and its
 * getters look options up with the caller's default. The surface and texture stay alive until the
 * future in the ReadySurface's RatingCompat field succeeds, which releases both.
 */
package o;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class PreviewSessionConfig {

    public final SessionConfig sessionConfig;
    /**
     * Filters the camera's output sizes in chooseSize before they are sorted.
     */
    private final SurfaceSizeFilter helper = new SurfaceSizeFilter();
    /**
     * Holds the ReadySurface that wraps the preview Surface; its RatingCompat future triggers the
     * release of the surface and texture.
     */
    public DeferrableSurface deferrableSurface;

    /**
     * Config view whose only stored option is the SessionConfigMerger unpacker. Getters that take
     * a default pass it to the two-argument lookup, so for any other option they return the
     * caller's default unless more options are put into the config.
     */
    static final class UseCaseConfig implements CameraUseCaseConfig<UseCase> {
        private final Config config;

        UseCaseConfig() {
            MutableConfig builder = MutableConfig.create();
            builder.put(CameraUseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, new SessionConfigMerger());
            config = builder;
        }

        @Override
        public final Config getConfig() {
            return config;
        }

        @Override
        public final boolean write(Config.IconCompatParcelizer id) {
            return getConfig().write(id);
        }

        @Override
        public final void AudioAttributesCompatParcelizer(String str, Config.AudioAttributesCompatParcelizer optionMatcher) {
            getConfig().AudioAttributesCompatParcelizer(str, optionMatcher);
        }

        @Override
        public final CameraSelection getCameraSelection(CameraSelection defaultSelection) {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_CAMERA_SELECTION, defaultSelection);
        }

        @Override
        public final CaptureSettings.Unpacker getCaptureUnpacker(CaptureSettings.Unpacker defaultUnpacker) {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_CAPTURE_SETTINGS_UNPACKER, defaultUnpacker);
        }

        @Override
        public final CaptureSettings getCaptureSettings(CaptureSettings defaultSettings) {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_CAPTURE_SETTINGS, defaultSettings);
        }

        @Override
        public final SessionConfig getDefaultSessionConfig(SessionConfig usecaseDefaultSessionConfig) {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_SESSION_CONFIG, usecaseDefaultSessionConfig);
        }

        @Override
        public final int getFormat() {
            return IconCompatParcelizer(ImageFormatOptions.OPTION_FORMAT);
        }

        @Override
        public final Config.OptionPriority AudioAttributesCompatParcelizer(Config.IconCompatParcelizer id) {
            return getConfig().AudioAttributesCompatParcelizer(id);
        }

        @Override
        public final Set RemoteActionCompatParcelizer(Config.IconCompatParcelizer id) {
            return getConfig().RemoteActionCompatParcelizer(id);
        }

        @Override
        public final SessionConfig.read getSessionConfigUnpacker(SessionConfig.read defaultSessionConfigUnpacker) {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, defaultSessionConfigUnpacker);
        }

        @Override
        public final int getPriority() {
            return RemoteActionCompatParcelizer(CameraUseCaseConfig.OPTION_PRIORITY, 0);
        }

        @Override
        public final String getTargetName(String defaultID) {
            return RemoteActionCompatParcelizer(TargetOptions.OPTION_TARGET_NAME, defaultID);
        }

        @Override
        public final UseCase.write getUseCaseCallback(UseCase.write defaultCallback) {
            return RemoteActionCompatParcelizer(UseCaseCallbackOptions.OPTION_CALLBACK, defaultCallback);
        }

        @Override
        public final Set IconCompatParcelizer() {
            return getConfig().IconCompatParcelizer();
        }

        @Override
        public final Object IconCompatParcelizer(Config.IconCompatParcelizer id) {
            return getConfig().IconCompatParcelizer(id);
        }

        @Override
        public final Object RemoteActionCompatParcelizer(Config.IconCompatParcelizer id, Object defaultValue) {
            return getConfig().RemoteActionCompatParcelizer(id, defaultValue);
        }

        @Override
        public final Object IconCompatParcelizer(Config.IconCompatParcelizer id, Config.OptionPriority priority) {
            return getConfig().IconCompatParcelizer(id, priority);
        }
    }

    public PreviewSessionConfig(CameraCharacteristicsProvider cameraCharacteristics, DisplayInfo display) {
        UseCaseConfig sessionToUse = new UseCaseConfig();

        // Texture name 0 is passed. The texture is released only by the callback below, never at
        // the end of the constructor.
        final SurfaceTexture surfaceTexture =
                new SurfaceTexture(0);
        Size previewSize = chooseSize(cameraCharacteristics, display);
        // The buffer size is set before the Surface wraps the texture; a (0,0) result from
        // chooseSize is passed on unchanged.
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        final Surface surface = new Surface(surfaceTexture);

        SessionConfig.write sessionConfigBuilder =
                ((SessionConfig.write) null).RemoteActionCompatParcelizer(sessionToUse);
        // Sets to 1 the field that SessionConfigMerger writes the template type into.
        sessionConfigBuilder.RemoteActionCompatParcelizer.AudioAttributesImplApi26Parcelizer = 1;

        deferrableSurface = new ReadySurface(surface);
        // When the RatingCompat future succeeds, the Surface is released before its
        // SurfaceTexture.
        FutureHelpers.addCallback(FutureHelpers.wrap(deferrableSurface.RatingCompat),
                new FutureResultCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        surface.release();
                        surfaceTexture.release();
                    }

                    @Override
                    public final void onFailure(Throwable t) {
                        // A failure is rethrown from the callback as an IllegalStateException,
                        // with the original throwable as the cause.
                        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", t);
                    }
                }, CallbackExecutors.direct());

        // The same ReadySurface goes into both builder collections before the builder produces the
        // SessionConfig.
        sessionConfigBuilder.AudioAttributesImplBaseParcelizer.add(deferrableSurface);
        sessionConfigBuilder.RemoteActionCompatParcelizer.AudioAttributesCompatParcelizer.add(deferrableSurface);

        this.sessionConfig = sessionConfigBuilder.AudioAttributesCompatParcelizer();
    }

    /**
     * Returns the supported output size whose pixel area matches, or is the largest not exceeding,
     * the display's preview area capped at 640x480; otherwise the first size of the sorted list.
     */
    private Size chooseSize(CameraCharacteristicsProvider cameraCharacteristics,
                            DisplayInfo display) {

        // Without a stream configuration map no size can be chosen, so (0,0) becomes the texture's
        // buffer size.
        StreamConfigurationMap map = cameraCharacteristics.get(
                CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return new Size(0, 0);
        }
        // Below API 23 sizes are looked up by the SurfaceTexture class; otherwise they are looked
        // up by the format constant passed here.
        Size[] sizes =
                Build.VERSION.SDK_INT < 23
                        ? map.getOutputSizes(SurfaceTexture.class)
                        : map.getOutputSizes(
                        34);
        if (sizes == null) {
            return new Size(0, 0);
        }
        // Filtering comes before sorting, so a size removed here can be neither chosen nor
        // returned as the fallback.
        sizes = helper.filter(sizes);

        // Sorting the list view also sorts the backing array.
        List<Size> sizeList = Arrays.asList(sizes);
        Collections.sort(sizeList, new SizeAreaComparator());

        // The display's preview size is computed once and stored back on the display, so later
        // calls reuse it.
        Size targetSize =
                display.previewSize != null ? display.previewSize : (display.previewSize = display.computePreviewSize());
        // Get maximum target area within the targetSize
        final long maxTargetArea =
                (long) targetSize.getWidth()
                        * targetSize.getHeight();
        // Long arithmetic keeps a large display's area from overflowing int. The cap is 640*480 =
        // 307,200 pixels, so a 1920x1080 target (2,073,600) is capped to 307,200.
        final long areaToCapturePreview = Math.min(maxTargetArea, (640 * 480));

        // There is probably no preview stream that exactly matches the area
        // so return the largest one that is not larger than the target area.
        Size previousSize = null;
        // sizes is the array behind sizeList, so it is walked in sorted order. With areas 76,800
        // (320x240) and 480,000 (800x600) and the 307,200 cap, 320x240 is remembered and then
        // returned when 800x600 is reached; a 640x480 entry would match exactly and be returned at
        // once.
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area == areaToCapturePreview) {
                return size;
            } else if (area > areaToCapturePreview) {
                if (previousSize != null) {
                    return previousSize;
                }
                // Breaks when even the first size exceeds the cap, which leaves the fallback to
                // return that first size.
                break;
            }

            previousSize = size;
        }
        // Also reached when every size is under the cap, for example only 320x240 and 352x288. In
        // that case the first sorted size is returned, not the last. An empty filtered array makes
        // get(0) throw IndexOutOfBoundsException.
        return sizeList.get(0);
    }
}
