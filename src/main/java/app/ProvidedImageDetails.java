/*
 * Image details that forward tag, timestamp and EXIF filling to the held provider, while reporting
 * an identity transform and zero rotation.
 */
package app;

import android.graphics.Matrix;

import androidx.camera.core.impl.utils.ExifData;

public final class ProvidedImageDetails implements ImageDetails {
  public final DefaultAppVersionProvider provider;

  public ProvidedImageDetails(DefaultAppVersionProvider provider) {
    this.provider = provider;
  }

  @Override
  public ImageTag getTag() {
    return provider.getTag();
  }

  @Override
  public long getTimestamp() {
    return provider.getTimestamp();
  }

  @Override
  public Matrix getTransformMatrix() {
    // A fresh identity matrix on every call, so a caller changing it does not affect later calls.
    return new Matrix();
  }

  @Override
  public void fillExifData(final ExifData.IconCompatParcelizer data) {
    provider.fillExifData(data);
  }

  @Override
  public int getRotationDegrees() {
    return 0;
  }
}
