/*
 * Sets the translated scanning label and shows loadingGroup while the supplied ScannerViewModel
 * reports its state as busy, animating each change. The view model must be set through
 * withViewModel before the view is created; otherwise no state is observed.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import app.ScannerViewModel
import o.LocalizedTranslator
import o.ViewNameProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation), ViewNameProvider {
    private val binding get() = _binding!!
    private var _binding: FragmentScannerAnimationBinding? = null
    private var viewModel: ScannerViewModel? = null

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerAnimationBinding.bind(view)

        binding.scanningLabel.text = LocalizedTranslator.getInstance().translate("scanner_nav.progress")

        // Observation begins once the view lifecycle reaches STARTED, and launchIn makes the flow
        // collection a child of this coroutine, so it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.state?.map { it.busy }?.onEach {
                // The transition is begun before isVisible changes so the frame animates the show
                // or hide instead of jumping.
                TransitionManager.beginDelayedTransition(binding.cameraSurfaceFrame as ViewGroup)
                binding.loadingGroup.isVisible = it
            }?.launchIn(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        viewModel = null
    }

    override fun getViewName(): String =
        "scanner/overlay"
}
