package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerCameraBinding
import common.LanguageUtil
import common.ScannerState
import common.ScannerViewModel
import o.ViewNameProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ScannerCameraFragment : Fragment(R.layout.fragment_scanner_camera), ViewNameProvider {
    private val binding get() = _binding!!
    private var _binding: FragmentScannerCameraBinding? = null
    private var viewModel: ScannerViewModel? = null
    private var showFlashButtonFlow: Flow<Boolean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerCameraBinding.bind(view)

        val autoFocus = FeatureManager.getFeature<AutofocusFeature>()?.isAutofocusEnabled ?: false

        // Scanning and the flash button are set up only when no view model was supplied before the
        // view was created.
        if (viewModel == null) {
            binding.cameraView.apply {
                permissionRequester?.let(::setPermissionRequester)
                if (autoFocus) setContinuousFocusEnabled()
                lifecycleScope.launch {
                    // Collection runs in the fragment's lifecycle scope, so it keeps going until
                    // the fragment is destroyed rather than when the view is.
                    startScanning().collect {
                        when (it) {
                            is ScanResult.Success -> {
                                // With autofocus on, the camera refocuses and waits one second
                                // before the preview resumes, and only then is the code handed on.
                                if (autoFocus) {
                                    triggerFocus()
                                    startDelayJob().await()
                                    resumePreview()
                                }
                                binding.root.context.activity?.showKeyboard()
                                // Does nothing unless withViewModel was called first.
                                viewModel?.handleCode(it.code)
                            }
                            ScanResult.Failure -> context?.showToast(R.string.unknown_qr_code)
                        }
                    }
                }
            }
            showFlashButtonFlow = binding.cameraView.showFlashButtonFlow
            binding.toggleFlashBtn.namedOnClick("flash", R.drawable.ic_flash_24, R.drawable.ic_no_flash_24) {
                binding.cameraView.toggleFlash()
            }
        }
        binding.scanningLabel.text = LanguageUtil.getInstance().get("scanner_nav.progress")
    }

    override fun onResume() {
        super.onResume()
        viewModel?.let {
            // The preview stays paused while any resumed bottom sheet dialog is showing; with no
            // fragments the fold stays true.
            val userVisible = activity?.supportFragmentManager?.fragments.orEmpty().fold(true) { acc, f ->
                acc and (f !is BottomSheetDialogFragment || !f.isResumed || f.dialog?.isShowing != true)
            }
            if (userVisible) {
                binding.cameraView.resumePreview()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel?.let {
            binding.cameraView.pausePreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy, not onDestroyView, so it outlives the view between
        // the two calls.
        viewModel = null
        showFlashButtonFlow = null
        _binding = null
        FeatureManager.getFeature<AutofocusFeature>()?.apply {
            stopAutofocus()
        }
    }

    internal fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override val viewName = "scanner/camera"

    /**
     * Awaiting this suspends for one second; it is cancelled with the fragment's lifecycle.
     */
    private fun startDelayJob() = lifecycleScope.async { delay(1000L) }

    /**
     * Maps scanner state to its loading flag, emitting one value per state.
     */
    internal class LoadingFlow(private val source: Flow<ScannerState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.map { it.isLoading }.collect(collector)
    }
}
