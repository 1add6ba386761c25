/*
 * Adds scroll-to-top to navigation fragments that show a RecyclerView. While the fragment is
 * resumed, a local broadcast with the action registered in onResume makes it smooth-scroll the
 * subclass's recyclerView to position 0.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.ErrorLogger
import o.NavView

abstract class ScrollableNavFragment<ND : NavDoc, V : NavView<*, *>> : NavFragment<ND, V>() {

    /**
     * Subclasses supply the list to scroll; a null list makes scrollToTop do nothing.
     */
    protected abstract val recyclerView: RecyclerView?

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Failures are logged rather than propagating out of the broadcast callback.
            try {
                scrollToTop()
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Couldn't scroll to top triggered from broadcast")
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")
        // The receiver is registered here and removed in onPause, so only a resumed fragment
        // reacts to the broadcast.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(scrollToTopReceiver, intentFilter)
    }

    override fun onPause() {

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
        super.onPause()
    }

    private fun scrollToTop() {
        val smoothScroller = TopSmoothScroller(requireContext())
        smoothScroller.targetPosition = 0
        val recyclerView = recyclerView
        // Nothing happens if the list or its layout manager is missing.
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }
}
