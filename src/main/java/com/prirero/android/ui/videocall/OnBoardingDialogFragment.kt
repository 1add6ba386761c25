/*
 * Shows the video call onboarding dialog from its layout and wires its two buttons to the hosting
 * VideoCallActivity. createArguments packs the session and conversation ids, which
 * VideoCallFragment reads back when it has no OpenTok credentials.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.honda.travelhq.R
import o.VideoCallActivity
import o.VideoCallRegistry

/**
 * The first screen of a video call (start of the call activity's graph): joining opens the full
 * call, closing leaves it. Its arguments name the call's session and conversation.
 */
class OnBoardingDialogFragment : DialogFragment(R.layout.dialog_video_call_onboarding) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.join).setOnClickListener {
            // The current session is marked active before the full call is shown. If the host is
            // not a VideoCallActivity, the session is still marked active but nothing is shown.
            VideoCallRegistry.currentSession().active = true
            (activity as? VideoCallActivity)?.let { VideoCallActivity.showFullVideoCall(it) }
        }
        view.findViewById<View>(R.id.close).setOnClickListener {
            (activity as? VideoCallActivity)?.finishVideoCall()
        }
    }

    companion object {
        /**
         * These keys are public because VideoCallFragment reads them too. The session id may be
         * null, the conversation id may not.
         */
        const val SESSION_ID_KEY = "OnBoardingDialogFragment.SESSION_ID_KEY"
        const val CONVERSATION_ID_KEY = "OnBoardingDialogFragment.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createArguments(sessionId: String?, conversationId: String): Bundle =
            bundleOf(SESSION_ID_KEY to sessionId, CONVERSATION_ID_KEY to conversationId)
    }
}
