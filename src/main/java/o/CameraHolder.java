/*
 * Declares what a camera holder provides: its set of internal cameras, an extended config that can
 * be read and replaced, a check for whether use cases can be combined, and its control and info
 * objects.
 */
package o;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import java.util.LinkedHashSet;

public interface CameraHolder {
   LinkedHashSet<CameraInternal> getCameraInternals();

   androidx.camera.core.impl.CameraConfig getExtendedConfig();

   void setExtendedConfig(androidx.camera.core.impl.CameraConfig config);

   boolean isUseCasesCombinationSupported(UseCase... useCases);

   CameraControl getCameraControl();

   CameraInfoSource getCameraInfo();
}
