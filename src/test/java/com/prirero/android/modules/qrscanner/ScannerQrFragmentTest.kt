/*
 * Checks that ScannerQrFragment turns the user's code into a QR bitmap and clears the image for
 * null. The fragment is committed on its own into a launched activity and fed text through
 * setQrImage. The resulting bitmap is then decoded with ZXing's QRCodeReader, and the decoded text
 * is compared with the input.
 */
package com.prirero.android.modules.qrscanner

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.makeramen.roundedimageview.RoundedDrawable
import com.makeramen.roundedimageview.RoundedImageView
import com.prirero.android.R
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The scanner's "my code" tab (ScannerQrFragment): the user's own code is drawn by ZXing as a QR code
 * 70% of the tab's shorter side, which reads back as the same text; no code, no image. The scanner nav
 * (ScannerNavFragment) ends in protection code before its tabs: ScannerViewModel's construction and
 * the tab colours' decoded (empty) colour (README), so the tab is added to the activity on its own and
 * handed its code as the view model's state would hand it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScannerQrFragmentTest {
    /**
     * Destroys the launched activity after the test.
     */
    @After
    fun stop() = AppBehindProtection.destroyLaunched()

    @Test
    fun theUsersCodeIsDrawnAsAQrCodeThatReadsBack() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        val fragment = ScannerQrFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val image = fragment.requireView().findViewById<RoundedImageView>(R.id.qrContainer)

        fragment.setQrImage(null)
        // Waits until the root is measured, since the bitmap's size is taken from it.
        TestDirectory.awaitMain { fragment.requireView().measuredWidth > 0 }
        assertNull(image.drawable)

        fragment.setQrImage("prirero://invite?invitationToken=t-42&email=ada@example.org")
        TestDirectory.awaitMain { image.drawable != null }
        // RoundedImageView wraps the bitmap in a RoundedDrawable, and sourceBitmap is the QR
        // bitmap itself.
        val bitmap = (image.drawable as RoundedDrawable).sourceBitmap
        val root = fragment.requireView()
        // The width is 70% of the shorter side, truncated: a 480 by 800 root gives 336.
        assertEquals((minOf(root.measuredWidth, root.measuredHeight) * 0.7f).toInt(), bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // HybridBinarizer turns the ARGB pixels into black and white for the reader; decode throws
        // if it finds no QR code.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // The decoded text must match the input exactly, query string included.
        assertEquals("prirero://invite?invitationToken=t-42&email=ada@example.org", read.text)
    }
}
