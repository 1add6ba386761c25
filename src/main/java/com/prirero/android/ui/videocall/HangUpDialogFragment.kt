/*
 * Shows a dialog that asks whether to leave a video call. Its title, message and button texts come
 * from LocalizedTranslator by key. Confirming does three things: it marks the registry's current
 * session inactive, starts that session's end() in its scope on its dispatcher, and finishes the
 * host task. Choosing to stay only dismisses the dialog. onStart sets the window to three quarters
 * of the display width. The view binding exists only between onViewCreated and onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import kotlinx.coroutines.launch
import o.LocalizedTranslator
import o.VideoCallActivity
import o.VideoCallRegistry

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {

    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)

        LocalizedTranslator.getInstance().run {
            binding.title.text = translate("video_calls.dismiss.title")
            binding.subtitle.text = translate("video_calls.dismiss.message")
            binding.hangUp.text = translate("video_calls.dismiss.confirm_action")
            binding.stay.text = translate("video_calls.dismiss.cancel_action")
        }

        // Does nothing unless the hosting activity is the call activity; the dialog then stays open.
        binding.hangUp.setOnClickListener {
            (activity as? VideoCallActivity)?.let { host ->
                val session = VideoCallRegistry.currentSession()
                // active is cleared before end() is launched, so it is already false when that
                // coroutine runs.
                session.active = false
                // end() is launched, not awaited, so finishing the task on the next line does not
                // wait for it.
                session.scope.launch(session.dispatcher) { session.end() }
                host.finishAndRemoveTask()
            }
        }

        binding.stay.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        if (dialog != null) {
            requireContext().resources.displayMetrics.run {
                // For example, a display 1080 px wide gives a width of 810 px, and the height
                // wraps the content.
                val newWidth = (widthPixels * 0.75).toInt()
                val window = dialog.window
                window?.setLayout(newWidth, WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.hangUp.setOnClickListener(null)
        binding.stay.setOnClickListener(null)
        // Nulling the binding stops the fragment from keeping the destroyed view's objects
        // reachable.
        _binding = null
    }
}
