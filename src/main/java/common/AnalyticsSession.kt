/*
 * Keeps one random UUID string, created when the single eagerly built instance is constructed, and
 * returns that same string to every caller.
 */
package common

import java.util.UUID

/**
 * The analytics session: one id for every event sent while the app process lives.
 */
class AnalyticsSession private constructor() {

    private val sessionId: String = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    companion object {
        private val instance = AnalyticsSession()

        @JvmStatic
        fun getInstance(): AnalyticsSession = instance
    }
}
