package app

import android.view.View

/** Holds a view variant's overlay, which [HideOverlayRunnable] hides while keeping its layout space. */
open class VariantHolder(@JvmField val overlayView: View)
