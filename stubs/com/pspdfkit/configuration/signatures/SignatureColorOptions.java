// Stand-in for PSPDFKit's SignatureColorOptions (com.pspdfkit, not on Maven Central): the three ink colours a
// signature can be made in, kept and parcelled as given.
package com.pspdfkit.configuration.signatures;

import android.os.Parcel;
import android.os.Parcelable;

/** The ink colours offered when making a signature. */
public final class SignatureColorOptions implements Parcelable {
    private final int[] colors;

    public SignatureColorOptions(int color1, int color2, int color3) {
        this.colors = new int[]{color1, color2, color3};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(colors);
    }

    public static final Creator<SignatureColorOptions> CREATOR = new Creator<SignatureColorOptions>() {
        @Override
        public SignatureColorOptions createFromParcel(Parcel source) {
            int[] colors = source.createIntArray();
            return new SignatureColorOptions(colors[0], colors[1], colors[2]);
        }

        @Override
        public SignatureColorOptions[] newArray(int size) {
            return new SignatureColorOptions[size];
        }
    };
}
