/*
 * Asks the user to confirm unmuting during a video call. Its texts come from LocalizedTranslator
 * by key. Confirming stores a new DialogResult under "UNMUTE_ACTION" in the saved state of the
 * NavController's current back stack entry, then dismisses the dialog. Cancelling only dismisses
 * it. onStart sizes the window to three quarters of the display width, and the binding exists only
 * between onViewCreated and onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import o.LocalizedTranslator

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {

    private var _binding: DialogVideoCallUnmuteBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)

        LocalizedTranslator.getInstance().run {
            binding.title.text = translate("video_calls.unmute_modal.title")
            binding.subtitle.text = translate("video_calls.unmute_modal.hint")
            binding.unmute.text = translate("video_calls.unmute")
            binding.cancel.text = translate("video_calls.dismiss.cancel_action")
        }

        binding.unmute.setOnClickListener {
            // With no current back stack entry the result is dropped, but the dialog still closes.
            // Each tap stores a fresh DialogResult whose UUID makes it unequal to any earlier one.
            NavHostFragment.findNavController(this)
                .currentBackStackEntry
                ?.savedStateHandle
                ?.set("UNMUTE_ACTION", DialogResult())
            dismiss()
        }

        binding.cancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        if (dialog != null) {
            requireContext().resources.displayMetrics.run {
                // For example, a display 1440 px wide gives a width of 1080 px.
                val newWidth = (widthPixels * 0.75).toInt()
                val window = dialog.window
                window?.setLayout(newWidth, WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding.unmute.setOnClickListener(null)
        binding.cancel.setOnClickListener(null)
        // Clearing the listeners and the binding lets the destroyed view be released while the
        // fragment lives on.
        _binding = null
    }
}
