package com.prirero.android.modules.meeting

import android.graphics.drawable.Drawable
import com.prirero.android.modules.meeting.data.MeetingParticipant
import common.AvatarsLayout
import common.CircularImageLoader

/**
 * Receives the avatar image loaded for one participant and adds it to the given layout.
 */
internal class AvatarListener(
    private val layout: AvatarsLayout,
    private val participant: MeetingParticipant
) : CircularImageLoader.Listener {

    override fun onImageLoaded(image: Drawable) {
        layout.addImage(image)
    }

    /** Without a picture the participant is shown by the first letter of the full name. */
    override fun onImageFailed() {
        layout.addImageWithInitials(participant.fullName.firstOrNull()?.uppercase() ?: "?")
    }
}
