package o;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import java.util.LinkedHashSet;

public interface CameraHolder {
   LinkedHashSet<CameraInternal> getCameraInternals();

   ExtendedConfig getExtendedConfig();

   void setExtendedConfig(ExtendedConfig config);

   boolean isUseCasesCombinationSupported(UseCase... useCases);

   CameraControl getCameraControl();

   CameraInfoSource getCameraInfo();
}
