/*
 * One choice of a select block, read from JSON and passed between Android components as a
 * Parcelable or a Serializable. The data class gives equality over id, title and icon.
 */
package com.prirero.android.models.block.common.select.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One choice of a select block: its id (the block's input value), its title and its icon. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SelectableContent(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("icon") val icon: String? = null,
) : Parcelable, Serializable {

    /**
     * Writes id, then title, then icon; createFromParcel must read them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectableContent> {
            override fun createFromParcel(parcel: Parcel) =
                SelectableContent(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString())

            override fun newArray(size: Int): Array<SelectableContent?> = arrayOfNulls(size)
        }
    }
}
