/*
 * Checks that calculateContentUpdateDelta keeps only the content keys whose UUID changed, and that
 * SessionsUpdateFlow emits only the sessions UUID from the deltas that carry one.
 */
package com.prirero.android.contentupdates

import com.prirero.android.fragments.agenda.SessionsUpdateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ContentUpdateDeltaTest {

    @Test
    fun onlyChangedContentReachesTheSessionsFlow() {
        val stored = ContentUUIDs(mapOf(SESSIONS_UPDATE to "s1", MENU_UPDATE to "m1", I18N_UPDATE to "t1"), false)
        val current = ContentUUIDs(mapOf(SESSIONS_UPDATE to "s2", MENU_UPDATE to "m1", I18N_UPDATE to "t1"), false)

        // Only SESSIONS_UPDATE differs (s1 against s2), so it alone is in the delta; the menu and
        // i18n keys match and are dropped.
        val delta = calculateContentUpdateDelta(current, stored)
        assertEquals(mapOf(SESSIONS_UPDATE to "s2"), delta.updates)

        // Nothing is stored yet: no change is reported.
        assertEquals(emptyMap<String, String>(), calculateContentUpdateDelta(current, null).updates)

        // The second delta compares current with itself and is empty, so the flow emits one item,
        // "s2".
        val sessions = runBlocking { SessionsUpdateFlow(flowOf(delta, calculateContentUpdateDelta(current, current))).toList() }
        assertEquals(listOf("s2"), sessions)
    }
}
