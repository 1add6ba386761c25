/*
 * Exposes a camera's status and state as LiveData, along with a rotation mapping and a type name.
 */
package o;

import androidx.lifecycle.LiveData;

public interface CameraInfoSource {
   LiveData<Integer> getStatusData();

   int mapRotation(int rotation);

   String getTypeName();

   LiveData<androidx.camera.core.CameraState> getStateData();
}
