/*
 * Finishes the fragment's host activity, and does nothing while no activity is attached.
 */
package com.prirero.android.offline

internal class FinishActivityAction(private val fragment: OfflineHomeFragment): () -> Unit {

    override fun invoke() {
        fragment.activity?.finish()
    }

}
