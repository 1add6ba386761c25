package com.prirero.android.modules.meeting

import com.prirero.android.modules.meeting.data.MeetingParticipant
import common.AvatarsLayout
import common.CircularImageLoader

/**
 * Receives the avatar image loaded for one participant and adds it to the given layout.
 */
internal class AvatarListener(
    private val layout: AvatarsLayout,
    private val participant: MeetingParticipant
) : CircularImageLoader.Listener
