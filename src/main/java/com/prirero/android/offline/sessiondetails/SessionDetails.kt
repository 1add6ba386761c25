package com.prirero.android.offline.sessiondetails

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.agenda.RegularAgendaRowInfo

/**
 * An agenda session as the offline session details screen shows it (argument
 * SessionDetailsFragment.ARGS_SESSION_DETAILS): its title, time span ("start - end"), subtitle,
 * registration, description, speakers and tags.
 */
data class SessionDetails(
    val id: String?,
    val title: String?,
    val timeZone: String,
    val time: String,
    val subtitle: String?,
    val isRegistered: Boolean?,
    val description: String?,
    val thumbnails: List<String>,
    val tags: List<RegularAgendaRowInfo.Tag>
) : Parcelable {

    /** The day the agenda shows the session on ("Mar 14"): the caller hands it in as [timeZone]. */
    val date: String? get() = timeZone.ifEmpty { null }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(timeZone)
        dest.writeString(time)
        dest.writeString(subtitle)
        dest.writeInt(if (isRegistered == null) -1 else if (isRegistered) 1 else 0)
        dest.writeString(description)
        dest.writeStringList(thumbnails)
        dest.writeInt(tags.size)
        tags.forEach { dest.writeSerializable(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionDetails> {
            override fun createFromParcel(parcel: Parcel): SessionDetails {
                val id = parcel.readString()
                val title = parcel.readString()
                val timeZone = parcel.readString().orEmpty()
                val time = parcel.readString().orEmpty()
                val subtitle = parcel.readString()
                val isRegistered = when (parcel.readInt()) {
                    -1 -> null
                    0 -> false
                    else -> true
                }
                val description = parcel.readString()
                val thumbnails = ArrayList<String>().also { parcel.readStringList(it) }
                val tags = List(parcel.readInt()) { parcel.readSerializable() as RegularAgendaRowInfo.Tag }
                return SessionDetails(id, title, timeZone, time, subtitle, isRegistered, description, thumbnails, tags)
            }

            override fun newArray(size: Int): Array<SessionDetails?> = arrayOfNulls(size)
        }
    }
}
