/*
 * Removes every fragment tagged as an event lock screen, all in one transaction.
 */
package common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Closes the event lock screens ("event_lock_fragment", shown by the event PIN lock) that are
 * open in [fragmentManager], so going back does not land on a lock screen again.
 */
fun popEventLockFragments(fragmentManager: FragmentManager) {
    // Matches by tag only, so every fragment added under that tag is closed, dialog or not.
    val locks = fragmentManager.fragments.filter { it.tag == "event_lock_fragment" }
    if (locks.isEmpty()) {
        return
    }
    val transaction = fragmentManager.beginTransaction()
    for (lock in locks) {
        if (lock is DialogFragment) {
            // The dialog is dismissed at once rather than when the transaction runs.
            lock.dialog?.dismiss()
        }
        transaction.remove(lock)
    }
    // Allowing state loss lets this work after the state was saved; in that case the removal may
    // be missing from the restored state.
    transaction.commitAllowingStateLoss()
}
