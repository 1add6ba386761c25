package com.prirero.android.pdf.loading

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can be passed in a Bundle; cacheable defaults to true. [path] is the document's
 * location as the nav doc gives it (resolved against the event's node before loading); [url] and
 * [hash] name its cache file.
 */
data class PDFDocument(
    val id: String,
    val url: String,
    val name: String,
    val cacheable: Boolean = true,
    val path: String = url,
    val hash: String? = null,
) : Parcelable {

    /** Whether a cached copy may be used instead of downloading the document again. */
    val forceConversion: Boolean get() = cacheable

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(name)
        dest.writeInt(if (cacheable) 1 else 0)
        dest.writeString(path)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PDFDocument> = object : Parcelable.Creator<PDFDocument> {
            override fun createFromParcel(source: Parcel): PDFDocument = PDFDocument(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readInt() != 0,
                source.readString().orEmpty(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<PDFDocument?> = arrayOfNulls(size)
        }
    }
}
