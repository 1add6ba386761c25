/*
 * Carries a dialog outcome that can be written to and read from a Parcel. The random UUID makes
 * each new result unequal to earlier ones under data-class equality. withHandled keeps that UUID
 * and sets handled to true.
 */
package com.prirero.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class DialogResult(
    private val uuid: UUID,
    internal val handled: Boolean
) : Parcelable {

    constructor() : this(UUID.randomUUID(), false)

    /* parcel */

    override fun describeContents() = 0

    /**
     * Writes the UUID first, then handled as 1 or 0; createFromParcel reads them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(uuid)
        dest.writeInt(if (handled) 1 else 0)
    }

    class DialogResultCreator : Parcelable.Creator<DialogResult> {
        override fun createFromParcel(source: Parcel) = DialogResult(
            uuid = source.readSerializable() as UUID,
            handled = source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<DialogResult>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DialogResult> = DialogResultCreator()
        @JvmStatic fun withHandled(dialogResult: DialogResult) = DialogResult(dialogResult.uuid, handled = true)
    }
}
