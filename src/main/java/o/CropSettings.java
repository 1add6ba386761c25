/*
 * Holds crop parameters (width, aspect ratio, height and flags) as mutable public fields. A
 * Builder fixes the ratio and height at construction and defaults width to 1 and flags to 0.
 */
package o;

import android.util.Rational;

public final class CropSettings {
    public int width;
    public Rational aspectRatio;
    public int height;
    public int flags;

    CropSettings(int width, Rational rational, int height, int flags) {
        this.width = width;
        this.aspectRatio = rational;
        this.height = height;
        this.flags = flags;
    }

    public static final class Builder {
        private final Rational aspectRatio;
        private final int height;
        public int width;
        public int flags;

        public Builder(Rational rational, int height) {
            this.width = 1;
            this.flags = 0;
            this.aspectRatio = rational;
            this.height = height;
        }

        public final CropSettings build() {
            // A null ratio is accepted by the Builder constructor and is only rejected here, with
            // a NullPointerException.
            if (this.aspectRatio == null) {
                throw new NullPointerException("The crop aspect ratio must be set.");
            }
            return new CropSettings(this.width, this.aspectRatio, this.height, this.flags);
        }
    }
}
