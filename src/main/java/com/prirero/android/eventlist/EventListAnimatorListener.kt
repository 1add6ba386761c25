/*
 * Runs when a menu animation ends and finishes hiding views on the given fragment; the flag given
 * at construction decides which views.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import util.ViewUtils

class EventListAnimatorListener(
    private val hideMenuItems: Boolean,
    private val fragment: EventListFragment,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // True hides the back, search, accounts and legal buttons; false hides only the search
        // layout.
        if (hideMenuItems) {
            fragment.backButton.setVisible(false, false)
            fragment.searchButton.setVisible(false)
            fragment.accountsButton.setVisible(false)
            fragment.legalButton.setVisible(false)
        } else {
            ViewUtils.hide(fragment.binding.searchLayout)
        }
    }
}
