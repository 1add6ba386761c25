/*
 * Drives the QR scanner's frame analyzer with hand-made frames and records every call made on each
 * one. camera builds a ScannerCameraFragment, optionally gives it a view model, and commits it
 * into a themed AppCompatActivity; the analyzer is then constructed over that fragment. Frame
 * wraps a dynamic ImageProxy whose call log shows whether a frame was only closed or was first
 * read for its image and rotation. YuvImage supplies a 2 by 2 YUV_420_888 image, so a frame can
 * carry a real image.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.ImageFormat
import android.media.Image
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import app.ScannerViewModel
import com.honda.travelhq.R
import o.AppBehindProtection
import o.ScannerAnalyzer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

/**
 * The QR scanner's camera frames: CameraX hands each frame to the first commit's o.ScannerAnalyzer, which
 * passes it to ScannerCameraFragment.analyzeFrame and on to QrCodeCamera.analyze. With no scan running the
 * frame is only closed; while the fragment's scan runs, a frame without image is closed and a frame with
 * one goes to ML Kit (its image and rotation), which closes it once its reading is done. (ScannerViewModel's
 * construction is protection code, README: the fragment gets one allocated without its constructor, which
 * only makes it start its scan. CameraX binds no camera here; ML Kit's reading is not checked.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScannerFramesTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        // The theme is set before setup so the fragment's views inflate against the app theme.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_PrireRo) }.setup().get()
    }

    /**
     * With a null viewModel the fragment never gets one and no scan runs; otherwise withViewModel
     * is called before the commit.
     */
    private fun camera(viewModel: ScannerViewModel?) = ScannerCameraFragment().also { fragment ->
        viewModel?.let(fragment::withViewModel)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs whatever the commit posted to the main looper before the fragment is used.
        ShadowLooper.idleMainLooper()
    }

    /** A frame that records the calls made on it, with [image] as its camera image. */
    private class Frame(val image: Image?) {
        /**
         * Method names, in the order they were called.
         */
        val calls = mutableListOf<String>()
        /**
         * Counts the closes, so a double close would show as 2.
         */
        val closed get() = calls.count { it == "close" }
        /**
         * Any method other than getImage and getImageInfo answers null; the tests expect only
         * those two and close to be called.
         */
        val proxy = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            calls += method.name
            // getImageInfo returns a second proxy whose only non-null answer is a rotation of 0
            // degrees.
            when (method.name) {
                "getImage" -> image
                "getImageInfo" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageInfo::class.java)) { _, m, _ ->
                    if (m.name == "getRotationDegrees") 0 else null
                }
                else -> null
            }
        } as ImageProxy
    }

    @Test
    fun withNoScanRunningAFrameIsOnlyClosed() {
        val frame = Frame(null)
        // The fragment has no view model, so analyze is expected to close the frame without
        // reading it.
        ScannerAnalyzer(camera(null)).analyze(frame.proxy)
        assertEquals(1, frame.closed)
    }

    @Test
    fun whileTheScanRunsAFrameGoesToMlKitWhichClosesIt() {
        // ML Kit starts as its init provider and the registrars the manifest names start it on a device
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(activity.applicationContext, listOf(
            "com.google.mlkit.common.internal.CommonComponentRegistrar", "com.google.mlkit.vision.common.internal.VisionCommonRegistrar",
            "com.google.mlkit.vision.barcode.internal.BarcodeRegistrar"
        ).map { Class.forName(it).getDeclaredConstructor().newInstance() as com.google.firebase.components.ComponentRegistrar })
        // sun.misc.Unsafe is reached by reflection so that allocateInstance can create a
        // ScannerViewModel without running any constructor.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val viewModel = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ScannerViewModel::class.java)
        // Handing this instance to the fragment is what starts its scan.
        val analyzer = ScannerAnalyzer(camera(viewModel as ScannerViewModel))

        val empty = Frame(null)
        // getImage returns null, so the frame is closed at once.
        analyzer.analyze(empty.proxy)
        assertEquals("a frame without image is closed", 1, empty.closed)

        // A frame with an image goes on to ML Kit, which closes it asynchronously.
        val frame = Frame(YuvImage())
        analyzer.analyze(frame.proxy)
        // Waits on the main looper until ML Kit's completion has closed the frame.
        server.TestDirectory.awaitMain { frame.closed > 0 }
        // Exactly one close means the analyzer does not also close a frame it has handed on.
        assertEquals(1, frame.closed)
        // The exact call list shows one image read and one info read, in that order, before the
        // close.
        assertEquals("ML Kit's input image is made of the frame's image and rotation", listOf("getImage", "getImageInfo", "close"), frame.calls)
    }

    private class YuvImage : Image() {
        /**
         * Three planes for Y, U and V. Each reports row stride 2 and pixel stride 1 over a 4-byte
         * buffer, which covers a 2 by 2 image.
         */
        private val planes = Array(3) {
            object : Plane() {
                override fun getRowStride() = 2
                override fun getPixelStride() = 1
                /**
                 * Each call allocates a new direct buffer.
                 */
                override fun getBuffer(): ByteBuffer = ByteBuffer.allocateDirect(4)
            }
        }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 2
        override fun getHeight() = 2
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * Copies the planes into a new Array<Plane> on each call.
         */
        override fun getPlanes(): Array<Plane> = planes.map { it as Plane }.toTypedArray()
        /**
         * This close does nothing; the close the test counts is the one on the frame proxy.
         */
        override fun close() = Unit
    }
}
