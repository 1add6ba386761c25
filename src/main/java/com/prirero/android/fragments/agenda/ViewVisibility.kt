/*
 * Holds one View extension that maps a boolean to VISIBLE or GONE.
 */
package com.prirero.android.fragments.agenda

import android.view.View

/** Shows the view when the condition holds, and takes it out of the layout otherwise. */
internal fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
