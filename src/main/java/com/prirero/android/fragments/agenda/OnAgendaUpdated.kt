/*
 * Shows the agenda-updated banner first, then triggers a reload of the fragment.
 */
package com.prirero.android.fragments.agenda

internal suspend fun AgendaNavFragment.onAgendaUpdated(updateTime: String) {
        showAgendaUpdatedBanner()
        onReloadTriggered()
    }
