/*
 * Wires CameraX to ML Kit: startScanning builds the scanner, a single-thread executor and an
 * ImageAnalysis, and every frame reaches the private analyze, which passes it to ML Kit and sends
 * the result into the flow. bind attaches the back camera's preview and that analysis to the
 * lifecycle owner once the provider is ready, and records the Camera that focus and torch calls
 * act on. Ending the flow clears those fields, turning later calls and a late bind into no-ops.
 * setFrameAnalyzer and setPermissionRequester take effect only when called before startScanning.
 */
package com.prirero.android.modules.qrscanner

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.OptIn
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The scanner's camera: shows the back camera in [previewView] (CameraX) and reads QR codes from
 * its frames (ML Kit). Scanning runs while the flow of [startScanning] is collected and the
 * lifecycle owner is started; a paused preview shows nothing and reads no codes.
 */
class QrCodeCamera(
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
) {

    /** What reading a frame gave: a code's text, or a frame that could not be read. */
    sealed class ScanResult {
        data class Success(val code: String) : ScanResult()
        object Failure : ScanResult()
    }

    private var permissionRequester: ActivityResultLauncher<String>? = null
    private var continuousFocus = false
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var analysis: ImageAnalysis? = null
    private var torchOn = false
    private var frameAnalyzer: ImageAnalysis.Analyzer? = null
    /**
     * Set on the collecting coroutine and read on the analysis thread, hence volatile; null while
     * no scan runs, so frames are only closed.
     */
    @Volatile
    private var reader: ((ImageProxy) -> Unit)? = null

    /**
     * Written by pausePreview and resumePreview and read on the analysis thread for every frame.
     */
    @Volatile
    private var paused = false

    private val showFlashButton = MutableStateFlow(false)

    /** True once the bound camera turns out to have a flash unit. */
    val showFlashButtonFlow: Flow<Boolean> = showFlashButton.asStateFlow()

    /** Asks for the camera permission through [requester] when scanning starts without it. */
    fun setPermissionRequester(requester: ActivityResultLauncher<String>) {
        permissionRequester = requester
    }

    /**
     * Has the camera's frames go to [analyzer] (the fragment's o.ScannerAnalyzer), which hands each
     * one back through [analyze]; without it the frames are read here directly.
     */
    fun setFrameAnalyzer(analyzer: ImageAnalysis.Analyzer) {
        frameAnalyzer = analyzer
    }

    /** Reads the codes in [frame] while scanning runs; otherwise the frame is only closed. */
    fun analyze(frame: ImageProxy) {
        // The invocation returns Unit, never null, so the frame is closed here only when no reader
        // is set; a frame left unclosed would keep CameraX from delivering the next one.
        reader?.invoke(frame) ?: frame.close()
    }

    /** Keeps the focus on the centre of the preview instead of letting it time out. */
    fun setContinuousFocusEnabled() {
        continuousFocus = true
    }

    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(previewView.context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Binds the camera and emits each code read (and each frame the scanner failed on); the
     * camera is released when collection ends. Without the camera permission it is asked for,
     * and the camera is bound once [onPermissionResult] reports it granted.
     */
    fun startScanning(): Flow<ScanResult> = callbackFlow {
        val scanner: BarcodeScanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build(),
        )
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        // One thread runs the analyzer, so frames are handled one at a time; with
        // KEEP_ONLY_LATEST, frames arriving meanwhile are dropped except the newest.
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // trySend does not suspend: when the flow's buffer is full a result is dropped instead of
        // holding up the analysis thread.
        reader = { proxy -> analyze(scanner, proxy) { trySend(it) } }
        // frameAnalyzer is read only here, so one set after this call is not used until scanning
        // starts again.
        imageAnalysis.setAnalyzer(executor, frameAnalyzer ?: ImageAnalysis.Analyzer { analyze(it) })
        analysis = imageAnalysis
        if (hasCameraPermission) {
            bind()
        } else {
            // Without a requester no prompt appears and the camera stays unbound.
            permissionRequester?.launch(Manifest.permission.CAMERA)
        }
        // The analyzer goes first so no new frames arrive, and reader is cleared so frames from an
        // outside analyzer are only closed; then the camera is released and the scanner and
        // executor shut. Nulling analysis makes a bind still waiting for the provider return
        // early.
        awaitClose {
            imageAnalysis.clearAnalyzer()
            reader = null
            cameraProvider?.unbindAll()
            cameraProvider = null
            camera = null
            preview = null
            analysis = null
            scanner.close()
            executor.shutdown()
        }
    }

    /** Binds the camera once the permission asked for by [startScanning] was granted. */
    fun onPermissionResult(granted: Boolean) {
        // Binds only while a scan is running (analysis set) and no camera is bound yet, so a
        // repeated or late result does nothing.
        if (granted && analysis != null && camera == null) bind()
    }

    @OptIn(ExperimentalGetImage::class)
    private fun analyze(scanner: BarcodeScanner, proxy: ImageProxy, emit: (ScanResult) -> Unit) {
        val image = proxy.image
        // A paused scan still receives frames; they are closed unread, which keeps frames coming
        // without emitting codes.
        if (paused || image == null) {
            proxy.close()
            return
        }
        // Of all codes found, only the first with a raw value is emitted, and a frame with none
        // emits nothing; the frame is closed only once ML Kit completes, on success or failure.
        scanner.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                barcodes.firstNotNullOfOrNull { it.rawValue }?.let { emit(ScanResult.Success(it)) }
            }
            .addOnFailureListener { emit(ScanResult.Failure) }
            .addOnCompleteListener { proxy.close() }
    }

    private fun bind() {
        val context = previewView.context
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // The listener runs later on the main thread; if scanning ended meanwhile, analysis is
            // null and nothing is bound.
            val imageAnalysis = analysis ?: return@addListener
            val provider = future.get()
            val cameraPreview = Preview.Builder().build()
            if (!paused) cameraPreview.setSurfaceProvider(previewView.surfaceProvider)
            // Unbinding first removes use cases from an earlier bind before the new preview and
            // analysis are bound.
            provider.unbindAll()
            val bound = provider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                cameraPreview,
                imageAnalysis,
            )
            cameraProvider = provider
            preview = cameraPreview
            camera = bound
            showFlashButton.value = bound.cameraInfo.hasFlashUnit()
            if (continuousFocus) triggerFocus()
        }, ContextCompat.getMainExecutor(context))
    }

    /** Focuses on the centre of the preview (kept there when continuous focus is on). */
    fun triggerFocus() {
        val control = camera?.cameraControl ?: return
        // The metering point is the preview's centre: for a 1080 by 1920 view it is (540, 960).
        val point = previewView.meteringPointFactory.createPoint(previewView.width / 2f, previewView.height / 2f)
        // disableAutoCancel keeps the focus until it is cancelled, instead of ending after
        // CameraX's default timeout.
        val action = FocusMeteringAction.Builder(point).apply { if (continuousFocus) disableAutoCancel() }.build()
        control.startFocusAndMetering(action)
    }

    /** Ends a running focus action. */
    fun stopAutofocus() {
        camera?.cameraControl?.cancelFocusAndMetering()
    }

    /** Shows the camera again and goes on reading codes. */
    fun resumePreview() {
        paused = false
        preview?.setSurfaceProvider(previewView.surfaceProvider)
    }

    /** Stops showing the camera and reading codes, keeping the camera bound. */
    fun pausePreview() {
        paused = true
        preview?.setSurfaceProvider(null)
    }

    /** Turns the torch on or off. */
    fun toggleFlash() {
        val control = camera?.cameraControl ?: return
        torchOn = !torchOn
        control.enableTorch(torchOn)
    }
}
