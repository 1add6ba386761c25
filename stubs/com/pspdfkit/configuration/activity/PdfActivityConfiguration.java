// Stand-in for PSPDFKit's PdfActivityConfiguration (com.pspdfkit.configuration.activity, not on Maven Central): renders nothing.
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/** The settings of the PDF viewer activity; it travels in the activity's intent. */
public class PdfActivityConfiguration implements Parcelable {
    private PdfActivityConfiguration() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a configuration read back is always a fresh default one; PSPDFKit's
     * parcels its settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PdfActivityConfiguration> CREATOR = new Creator<PdfActivityConfiguration>() {
        @Override
        public PdfActivityConfiguration createFromParcel(Parcel source) {
            return new PdfActivityConfiguration();
        }

        @Override
        public PdfActivityConfiguration[] newArray(int size) {
            return new PdfActivityConfiguration[size];
        }
    };
}
