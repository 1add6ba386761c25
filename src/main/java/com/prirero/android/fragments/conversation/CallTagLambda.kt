/*
 * Forwards a list of decoded maps to the fragment's tagLatestCallStartForUI.
 */
package com.prirero.android.fragments.conversation

class CallTagLambda(private val fragment: ConversationNavFragment) {
    suspend operator fun invoke(list: List<Map<String, Any?>>) {
        fragment.tagLatestCallStartForUI(list)
    }
}
