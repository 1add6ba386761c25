/*
 * Shows the camera preview and turns QR codes read from it into scan events for a
 * ScannerViewModel, which must be handed in through withViewModel before the view is created.
 * Without a view model, only the label is set. A QrCodeCamera is built over the preview, gets its
 * frames from a ScannerAnalyzer that calls back into analyzeFrame, and has its result flow
 * collected for the view's lifetime. Each decoded code becomes ScanData, and an unreadable one
 * shows a toast. Preview pauses in onPause and resumes in onResume unless a bottom sheet dialog is
 * showing.
 */
package com.prirero.android.modules.qrscanner

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageProxy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerCameraBinding
import app.ScanData
import app.ScannerState
import app.ScannerViewModel
import com.prirero.android.modules.qrscanner.QrCodeCamera.ScanResult
import o.LocalizedTranslator
import o.ScannerAnalyzer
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
    private var cameraView: QrCodeCamera? = null
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires; the
     * answer is passed to the camera view and dropped if none exists.
     */
    private val permissionRequester = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        cameraView?.onPermissionResult(granted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerCameraBinding.bind(view)

        // Decides both whether continuous focus is enabled and whether each successful scan is
        // followed by a refocus and a one second wait.
        val autoFocus = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)

        // Scanning and the flash button are set up once the view model that takes the codes was supplied.
        if (viewModel != null) {
            QrCodeCamera(binding.cameraPreviewView, this).also { cameraView = it }.apply {
                setFrameAnalyzer(ScannerAnalyzer(this@ScannerCameraFragment))
                permissionRequester?.let(::setPermissionRequester)
                if (autoFocus) setContinuousFocusEnabled()
                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection runs in the view's lifecycle scope, so it stops when the view
                    // is destroyed.
                    startScanning().collect {
                        when (it) {
                            is ScanResult.Success -> {
                                // Since collect handles one result at a time, awaiting the delay
                                // job holds back the next result for about 1000 ms before the
                                // preview resumes; without autofocus this wait is skipped.
                                if (autoFocus) {
                                    triggerFocus()
                                    startDelayJob().await()
                                    resumePreview()
                                }
                                binding.root.context.activity?.showKeyboard()
                                viewModel?.onEvent(ScanData(it.code))
                            }
                            ScanResult.Failure -> context?.showToast(R.string.unknown_qr_code)
                        }
                    }
                }
            }
            showFlashButtonFlow = cameraView?.showFlashButtonFlow
            binding.root.findViewById<View>(R.id.toggleFlashBtn)?.namedOnClick("flash", R.drawable.ic_flash_24, R.drawable.ic_no_flash_24) {
                cameraView?.toggleFlash()
            }
        }
        binding.root.findViewById<TextView>(R.id.scanningLabel)?.text = LocalizedTranslator.getInstance().translate("scanner_nav.progress")
    }

    override fun onResume() {
        super.onResume()
        viewModel?.let {
            // Starts at true and stays true only while every BottomSheetDialogFragment is either
            // not resumed or has no showing dialog; one resumed sheet with its dialog shown gives
            // false, so the preview stays paused, and an empty fragment list gives true.
            val userVisible = activity?.supportFragmentManager?.fragments.orEmpty().fold(true) { acc, f ->
                acc and (f !is BottomSheetDialogFragment || !f.isResumed || f.dialog?.isShowing != true)
            }
            if (userVisible) {
                cameraView?.resumePreview()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel?.let {
            cameraView?.pausePreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing viewModel turns any later onResume or onPause call into a no-op.
        viewModel = null
        showFlashButtonFlow = null
        _binding = null
        cameraView?.apply {
            stopAutofocus()
        }
    }

    /** A camera frame from o.ScannerAnalyzer: the camera view reads its codes. */
    fun analyzeFrame(frame: ImageProxy) {
        // With no camera view, the frame is closed here, because CameraX delivers no further
        // frames to the analyzer until each ImageProxy is closed.
        cameraView?.analyze(frame) ?: frame.close()
    }

    /**
     * Affects scanning only when called before onViewCreated, which checks viewModel once to
     * decide whether to build the camera.
     */
    internal fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun getViewName() = "scanner/camera"

    /**
     * Runs in the fragment's own lifecycle scope rather than the view's, and completes with no
     * value after 1000 ms.
     */
    private fun startDelayJob() = lifecycleScope.async { delay(1000L) }

    internal class LoadingFlow(private val source: Flow<ScannerState>) : Flow<Boolean> {
        /**
         * Emits the busy flag of each state, collecting source anew on every collect call.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.map { it.busy }.collect(collector)
    }
}
