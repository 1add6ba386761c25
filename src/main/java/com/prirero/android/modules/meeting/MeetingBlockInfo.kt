package com.prirero.android.modules.meeting

import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.meeting.data.MeetingContent
import java.io.Serializable

/**
 * Serializable block info that always creates a new MeetingBlockCreator for each request.
 */
class MeetingBlockInfo : AdjustableSizeBlockInfo<MeetingContent>(), Serializable {

    // The meeting creator keeps its actions as NewBlockCreator.BlockActions; the info's actions type
    // only exists at compile time, so the creator is handed out under the info's type.
    @Suppress("UNCHECKED_CAST")
    override fun getBlockCreatorInner(): BlockCreator<MeetingContent, MultipleActionBlockData<MeetingContent>.Actions, *> {
        return MeetingBlockCreator() as BlockCreator<MeetingContent, MultipleActionBlockData<MeetingContent>.Actions, *>
    }
}
