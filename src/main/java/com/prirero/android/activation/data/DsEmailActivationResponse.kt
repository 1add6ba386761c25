/*
 * Carries the directory server's answer to an e-mail activation between screens: Jackson fills it
 * from JSON, using the defaults for missing keys and skipping unknown ones, and Parcelable lets it
 * travel in a Bundle.
 */
package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.ActivationInfo

/**
 * The directory server's answer to an e-mail activation: the temporary PIN token, and the form the
 * user fills first when there is one (whether it creates the account).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DsEmailActivationResponse(
    @JsonProperty("token") val token: String = "",
    @JsonProperty("form") val form: Map<String, ActivationInfo.Field> = emptyMap(),
    @JsonProperty("create_account") val createAccount: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in a fixed order, token, form, flag, that createFromParcel reads back in the same
     * order; the map is copied into a LinkedHashMap because writeSerializable needs a Serializable
     * object, and that copy keeps the entry order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeSerializable(LinkedHashMap(form))
        dest.writeInt(if (createAccount) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {

        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = DsEmailActivationResponse(
            source.readString().orEmpty(),
            source.readSerializable() as Map<String, ActivationInfo.Field>,
            source.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<DsEmailActivationResponse>(size)
    }
}
