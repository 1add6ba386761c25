/*
 * Screen that reads codes with the camera. onCreateView builds the ScanNavView, and every code it
 * reports goes through onCodeScanned to runScanEvents. runScanEvents is the one hook subclasses
 * override to act on a code in place of showing it as a web result. The permission requester
 * passes its result back to whatever navView is current.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.NavDoc
import shared.ScanNavView

/**
 * The "scan_nav" screen: the camera reads QR codes (see [ScanNavView]) and each code read is handed
 * to [runScanEvents]. The plain screen opens a scanned web link in its web container; the
 * activation scan screens (ActivateScanFragment) read activation codes and invitations instead.
 */
open class ScanNavFragment : NavFragment<NavDoc, ScanNavView>() {

    /** Set by the activation scan screens while they show. */
    @JvmField
    protected var isActivationScanFragment: Boolean = false

    /** Asks for the camera permission; once granted the scan view binds the camera. */
    internal val cameraPermissionRequester =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            navView?.onCameraPermissionResult(granted)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflateFragmentView(inflater, container, R.layout.fragment_scan_nav)
        navView = ScanNavView(this, navDoc, layout)
        return layout
    }

    /** A reload trigger starts reading codes again. */
    override fun onReloadTriggered() {
        // After a reload trigger, resuming the scan view starts reading codes again.
        navView?.onResume()
    }

    /** Called by the scan view with each code read. */
    fun onCodeScanned(code: String) {
        runScanEvents(code)
    }

    /** What a code read does; here a web link is opened in the screen's web container. */
    protected open fun runScanEvents(code: String) {
        navView?.showWebResult(code)
    }

    companion object {
        const val TAG = "ScanNavFragment"
    }
}
