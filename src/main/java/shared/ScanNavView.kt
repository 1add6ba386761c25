/*
 * The scan fragment builds the view, and construction adds the preview to the layout and starts a
 * coroutine in the fragment's lifecycle scope that reads codes. After that the fragment forwards
 * permission answers through onCameraPermissionResult, onResume restarts the paused preview, and
 * destroy stops the reading. showWebResult stands apart and only touches the optional web
 * container.
 */
package shared

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.view.PreviewView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.honda.travelhq.R
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.QrCodeCamera
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.NavView

/**
 * The view of the scan screens: the back camera's preview in the layout's camera container (the
 * root view when it has none) and a QR code reader. Each code read goes to the fragment's
 * onCodeScanned, after which reading pauses until the screen resumes, so one code is handed on
 * once.
 */
class ScanNavView(fragment: ScanNavFragment, navDoc: NavDoc?, root: View) :
    NavView<NavDoc, ScanNavFragment>(fragment, navDoc, root) {

    private val holder = Holder(root)
    /**
     * Without a camera_container the root is used when it is a ViewGroup; otherwise the preview is
     * never attached.
     */
    private val cameraContainer: ViewGroup? = root.findViewById(R.id.camera_container) ?: root as? ViewGroup
    private val progress: View? = root.findViewById(R.id.loading_progressBar)
    private val webContainer: ViewGroup? = root.findViewById(R.id.scan_webview_container)
    private val previewView = PreviewView(root.context)
    private val camera = QrCodeCamera(previewView, fragment)
    private var scanning: Job? = null

    init {
        cameraContainer?.addView(
            previewView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        // The loading bar starts hidden.
        progress?.isVisible = false
        camera.setPermissionRequester(fragment.cameraPermissionRequester)
        // The job also ends with the fragment's lifecycle scope, but destroy cancels it sooner
        // when the view is destroyed first.
        scanning = fragment.lifecycleScope.launch {
            camera.startScanning().collect { result ->
                if (result is QrCodeCamera.ScanResult.Success) {
                    // Results other than Success are ignored; the pause comes before the fragment
                    // is called.
                    camera.pausePreview()
                    fragment.onCodeScanned(result.code)
                }
            }
        }
    }

    override fun getHolder(): Holder = holder

    fun onCameraPermissionResult(granted: Boolean) {
        camera.onPermissionResult(granted)
    }

    /** Shows the scanned code in the web container when it is a web link and the layout has one. */
    fun showWebResult(code: String) {
        val container = webContainer ?: return
        if (!code.startsWith("http://") && !code.startsWith("https://")) return
        // A WebViewClient is set so links the page follows load inside this WebView.
        val webView = WebView(container.context).apply { webViewClient = WebViewClient() }
        // Each call replaces the WebView from the previous result.
        container.removeAllViews()
        container.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        webView.loadUrl(code)
    }

    override fun onResume() {
        camera.resumePreview()
    }

    override fun destroy() {
        scanning?.cancel()
        scanning = null
        super.destroy()
    }
}
