/*
 * On attach, stamps the app-lock time under a fixed key and then tells the app lock manager that
 * it is unlocked, in that order.
 */
package app

import com.prirero.android.PrireRoActivity

/**
 * Runs once the set-code screen has closed: the new code counts as entered, so the app lock is passed
 * and the time is kept as the last unlock.
 */
class DismissHandler(private val callback: LockRepository.SaveCallback) : PasswordUnlockContract.Panel.ActivityAware {
    override fun attach(prireRoActivity: PrireRoActivity) {
        o.Timestamps.mark("appLockTime")
        o.AppLockManager.getInstance().onUnlocked()
    }
}
