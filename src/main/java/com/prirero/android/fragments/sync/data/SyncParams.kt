/*
 * Process-wide singleton holding three flags for the next sync. Each infix setter returns the same
 * object so calls can be chained, and the getters read back the latest values.
 */
package com.prirero.android.fragments.sync.data

object SyncParams {
    /**
     * Values persist across uses, so a flag no caller sets keeps whatever was set last.
     */
    private var isOpenFromEventList = false

    private var isInvitation = false
    /**
     * Defaults to true, unlike the other two flags.
     */
    private var loadOfflineData = true

    infix fun openedFromEventList(isOpenFromEventList: Boolean): SyncParams {
        this.isOpenFromEventList = isOpenFromEventList
        return this
    }

    infix fun isAnInvitation(isInvitation: Boolean): SyncParams {
        this.isInvitation = isInvitation
        return this
    }

    infix fun withLoadOfflineData(shouldLoadOfflineData: Boolean): SyncParams {
        loadOfflineData = shouldLoadOfflineData
        return this
    }

    fun shouldLoadOfflineData() = loadOfflineData

    fun isOpenedFromTheEventList() = isOpenFromEventList

    fun isInvitation() = isInvitation

}
