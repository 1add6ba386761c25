/*
 * Shows a QR code and an optional round avatar on the scanner screen, driven by a ScannerViewModel
 * that must be handed in through withViewModel before the view starts. Once the view exists, each
 * emitted state is drawn: bottomSheetTitle is encoded into a QR bitmap, and
 * bottomSheetTitleImageUrl is loaded into the avatar. The binding lives only between onViewCreated
 * and onDestroyView, so the avatar callbacks check it before touching views.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import app.ImageLoader
import app.ScannerViewModel
import o.DrawableBitmapConverter
import common.ErrorLogger
import shared.QrEncoder
import o.ViewNameProvider

internal class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr), ViewNameProvider {

    private val binding: FragmentScannerQrBinding
        get() = _binding!!

    /**
     * Stays null unless withViewModel is called, in which case the state collection below does
     * nothing.
     */
    private var viewModel: ScannerViewModel? = null
    private var _binding: FragmentScannerQrBinding? = null

    override fun getViewName(): String = "scanner/qr"

    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerQrBinding.bind(view)

        // Collection is tied to the view lifecycle and only runs while started, so a stopped or
        // destroyed view gets no updates.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.state?.collect {
                setQrImage(it.bottomSheetTitle)
                setQrAvatar(it.bottomSheetTitleImageUrl)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setQrImage(qrCode: String?) {
        qrCode?.let {
            val imageView = binding.qrContainer
            // Posting runs the encoding later, so qrImageSize reads root sizes that have already
            // been measured.
            imageView.post {
                try {
                    val bitmap =
                        QrEncoder.encode(it, BarcodeFormat.QR_CODE, qrImageSize)
                    imageView.setImageBitmap(bitmap)
                    imageView.setCornerRadius(50f)
                } catch (e: WriterException) {
                    // Only logged, so the view keeps whatever image it showed before.
                    ErrorLogger.report(e, "Failed encoding QR")
                }
            }
        }
    }

    fun setQrAvatar(qrAvatarUrl: String?) {
        qrAvatarUrl ?: return
        ImageLoader.preloadImage(qrAvatarUrl, requireContext(), imageLoadListener = object : ImageLoader.ImageLoadListener() {
            override fun onLoadingFailed(e: Exception?) {
                _binding?.qrAvatar?.isGone = true
            }

            override fun onLoadingComplete(resource: Drawable?) {
                if (_binding == null) return
                // A null drawable counts as a failure and hides the avatar.
                if (resource == null) return onLoadingFailed(null)
                binding.qrAvatar.isVisible = true
                binding.qrAvatar.setImageBitmap(DrawableBitmapConverter.toBitmap(resource))
                binding.qrAvatar.setBorderColor(Color.WHITE)
                binding.qrAvatar.setBorderWidth(12f)
                binding.qrAvatar.setOval(true)
            }
        })
    }

    /**
     * Uses the smaller measured side of the root times QR_SIZE_PERCENT, for example 1000x800 px
     * gives 800 * 0.7 = 560 px.
     */
    private val qrImageSize: Int
        get() {
            val containerSize =
                if (binding.root.measuredHeight > binding.root.measuredWidth) binding.root.measuredWidth else binding.root.measuredHeight
            return (containerSize * QR_SIZE_PERCENT).toInt()
        }

    companion object {
        private const val QR_SIZE_PERCENT = 0.7f
    }
}
