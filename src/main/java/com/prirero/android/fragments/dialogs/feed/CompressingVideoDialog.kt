/*
 * A loading dialog that cannot be cancelled, built from the LoadingViewBinding layout.
 */
package com.prirero.android.fragments.dialogs.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.databinding.LoadingViewBinding

/**
 * Shown while a picked video is prepared for the attachment block: a spinner the user can't
 * dismiss; the block dismisses it once the video is ready or has failed.
 */
class CompressingVideoDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, neither back nor a tap outside dismisses the dialog; only a
        // dismiss call from code closes it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LoadingViewBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * JvmStatic lets Java call newInstance on the class itself.
         */
        @JvmStatic
        fun newInstance(): CompressingVideoDialog = CompressingVideoDialog()
    }
}
