/*
 * Holds the attribute array and index through which TintedTextView reads its tint.
 */
package o;

import com.honda.travelhq.R;

/**
 * The attribute sets the app's own views read.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /** TintedTextView's attributes: the tint of its compound drawables. */
        public static final int[] TintedTextView = {R.attr.tint};
        /**
         * Index of R.attr.tint within the TintedTextView array, for reading obtained styled
         * attributes.
         */
        public static final int TintedTextView_tint = 0;
    }
}
