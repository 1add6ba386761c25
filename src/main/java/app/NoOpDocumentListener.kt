/*
 * Supplies empty bodies or fixed results for the document callbacks, so a subclass of this open
 * class overrides only the events it needs.
 */
package app

import android.graphics.PointF
import android.view.MotionEvent

open class NoOpDocumentListener : DocumentListener {
    override fun onDocumentLoaded(document: Document) {
    }

    override fun onDocumentLoadFailed(e: Throwable) {
    }

    override fun onPageChanged(document: Document, pageIndex: Int) {
    }

    override fun onPageUpdated(document: Document, pageIndex: Int) {
    }

    override fun onPageClick(
        document: Document,
        pageIndex: Int,
        event: MotionEvent,
        point: PointF,
        hitObjectInfo: PageAnnotation?
    ): Boolean = false

    /**
     * Unlike the two click callbacks, which return false, this default returns true, so a subclass
     * that changes save handling must override it.
     */
    override fun onDocumentSave(document: Document, config: CoreConfig): Boolean = true

    override fun onDocumentSaved(document: Document) {
    }

    override fun onDocumentSaveFailed(document: Document, e: Throwable) {
    }

    override fun onDocumentZoomed(document: Document, pageIndex: Int, scale: Float) {
    }

    override fun onDocumentSaveCancelled(document: Document) {
    }

    override fun onDocumentClick(): Boolean = false
}
