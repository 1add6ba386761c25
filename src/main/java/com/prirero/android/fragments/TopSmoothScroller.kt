/*
 * Smooth scroller whose snap preference is fixed at -1; ScrollableNavFragment uses it to scroll
 * back to the first item.
 */
package com.prirero.android.fragments

import android.content.Context
import common.BaseSmoothScroller

class TopSmoothScroller internal constructor(context: Context) : BaseSmoothScroller(context) {

    override fun snapPreference(): Int {
        return -1
    }
}
