/*
 * Reads a VersionedParcelable stored as a nested Bundle under a key, with its payload under the
 * inner key "a" wrapped in a ParcelImpl.
 */
package o;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public class BundleParcelReader {
    private BundleParcelReader() {
    }

    public static <T extends androidx.versionedparcelable.VersionedParcelable> T fromBundle(Bundle bundle, String key) {
        try {
            Bundle inner = (Bundle) bundle.getParcelable(key);
            if (inner == null) {
                return null;
            }
            // Set before reading so the inner Bundle can unparcel ParcelImpl with this class's
            // loader.
            inner.setClassLoader(BundleParcelReader.class.getClassLoader());
            Parcelable parcelable = inner.getParcelable("a");
            if (!(parcelable instanceof ParcelImpl)) {
                // Caught by the handler below, so a wrong payload type also ends in null, just
                // like a missing key.
                throw new IllegalArgumentException("Invalid parcel");
            }
            return (T) ((ParcelImpl) parcelable).getVersionedParcel();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
