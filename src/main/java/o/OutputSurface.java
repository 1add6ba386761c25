/*
 * Value object holding a Surface, its Size and an image format. Equality and hashing use all
 * three, and equals accepts any BaseOutputSurface by comparing through its getters.
 */
package o;

import android.util.Size;
import android.view.Surface;

public final class OutputSurface extends BaseOutputSurface {
    private final int imageFormat;
    private final Size size;
    private final Surface surface;

    public OutputSurface(Surface surface, Size size, int i) {
        // The surface must be non-null; size is stored without a check.
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
        this.size = size;
        this.imageFormat = i;
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }

    @Override
    public final Size getSize() {
        return this.size;
    }

    @Override
    public final int getImageFormat() {
        return this.imageFormat;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OutputSurface{surface=");
        stringBuilder.append(this.surface);
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(", imageFormat=");
        stringBuilder.append(this.imageFormat);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseOutputSurface) {
            BaseOutputSurface other = (BaseOutputSurface) obj;
            // All three parts must match; another BaseOutputSurface subtype with the same values
            // counts as equal.
            if (!this.surface.equals(other.getSurface()) || !this.size.equals(other.getSize()) || this.imageFormat != other.getImageFormat()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Surface hash XOR 1000003, times 1000003, XOR size hash, times 1000003, XOR format, with
        // int overflow wrapping; equal objects give equal hashes.
        return ((((this.surface.hashCode() ^ 1000003) * 1000003) ^ this.size.hashCode()) * 1000003) ^ this.imageFormat;
    }
}
