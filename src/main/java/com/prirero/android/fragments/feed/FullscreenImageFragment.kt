/*
 * Shows one image full screen. Another screen opens it with the arguments built by fullscreenArgs,
 * which this fragment reads back in onCreateView.
 */
package com.prirero.android.fragments.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.databinding.FragmentImageFullscreenBinding
import util.ImageLoader

/**
 * One feed image full screen (to_fragment_fullscreen_image): the image fitted to the screen
 * under a toolbar whose navigation goes back.
 */
class FullscreenImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImageFullscreenBinding.inflate(inflater, container, false)
        // The back arrow comes from the appcompat library's own drawables.
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener {
            // Navigation goes up through the nav controller of the enclosing NavHostFragment.
            NavHostFragment.findNavController(this).navigateUp()
        }
        binding.imagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
        // With no arguments, or no url in them, the url passed on is null.
        ImageLoader.load(arguments?.getString(ARG_IMAGE_URL), binding.imagePreview)
        return binding.root
    }

    companion object {
        /**
         * The argument key is prefixed with the class name.
         */
        private const val ARG_IMAGE_URL = "FullscreenImageFragment.imageUrl"

        /** The arguments of the full-screen image screen for the image at [imageUrl]. */
        @JvmStatic
        fun fullscreenArgs(imageUrl: String?): Bundle = bundleOf(ARG_IMAGE_URL to imageUrl)
    }
}
