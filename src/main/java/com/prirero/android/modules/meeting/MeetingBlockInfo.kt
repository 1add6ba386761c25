package com.prirero.android.modules.meeting

import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.modules.meeting.data.MeetingContent
import java.io.Serializable

/**
 * Serializable block info that always creates a new MeetingBlockCreator for each request.
 */
class MeetingBlockInfo : AdjustableSizeBlockInfo<MeetingContent>(), Serializable {

    override fun getBlockCreatorInner(): MeetingBlockCreator {
        return MeetingBlockCreator()
    }
}
