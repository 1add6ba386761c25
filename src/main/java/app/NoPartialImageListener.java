package app;

import android.graphics.ImageDecoder;

/**
 * Makes ImageDecoder treat incomplete or corrupt input as a failure by returning false for every
 * partial image.
 */
final class NoPartialImageListener implements ImageDecoder.OnPartialImageListener {
    NoPartialImageListener() {
    }

    @Override // android.graphics.ImageDecoder.OnPartialImageListener
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
