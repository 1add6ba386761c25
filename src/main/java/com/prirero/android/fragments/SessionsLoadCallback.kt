/*
 * Background task callback for the sessions fragment, with no background work of its own. On
 * success it pushes the fragment's filters document into the nav view, if there is one. On failure
 * it runs the base error handling and then shows an operation-failed dialog.
 */
package com.prirero.android.fragments

import common.ErrorDialogs as MessageDialogs
import o.BackgroundTask as SimpleTask
import java.io.IOException

@Suppress("EmptyMethod")
class SessionsLoadCallback internal constructor(private val fragment: SessionsNavFragment) : SimpleTask() {
    override fun onSuccess() {
        fragment.let {
            it.navView?.updateFilters(it.filtersDocument)
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)

        fragment.apply {
            MessageDialogs.show(childFragmentManager, 1600,
                    "general.operation_failed", null, null)
        }
    }

    @Throws(IOException::class)
    override fun doInBackground() {}
}
