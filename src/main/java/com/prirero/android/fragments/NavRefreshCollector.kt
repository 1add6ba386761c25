/*
 * Ignores the value it receives and tells the fragment's nav view, if there is one, that
 * navigation has changed.
 */
package com.prirero.android.fragments

import common.RefreshableNavView

internal class NavRefreshCollector(private val fragment: CarouselNavFragment) {
    suspend operator fun invoke(value: List<Map<String, Any>>) {
        (fragment.navView as RefreshableNavView?)?.onNavChanged()
    }
}
