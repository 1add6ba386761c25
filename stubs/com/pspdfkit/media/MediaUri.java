// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A parsed media link of a document: its kind and the address of the media. */
public class MediaUri implements Parcelable {
    /** The kind of media the link points at. */
    public enum UriType {
        VIDEO_YOUTUBE,
        GALLERY,
        WEB
    }

    /** The kind of media. */
    public final UriType write;
    /** The address part of the link (a web address, a video or a gallery). */
    public final String AudioAttributesCompatParcelizer;

    public MediaUri(UriType type, String uri) {
        this.write = type;
        this.AudioAttributesCompatParcelizer = uri;
    }

    public static final Creator<MediaUri> CREATOR = new Creator<MediaUri>() {
        @Override
        public MediaUri createFromParcel(Parcel source) {
            return new MediaUri(UriType.valueOf(source.readString()), source.readString());
        }

        @Override
        public MediaUri[] newArray(int size) {
            return new MediaUri[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(write.name());
        dest.writeString(AudioAttributesCompatParcelizer);
    }
}
