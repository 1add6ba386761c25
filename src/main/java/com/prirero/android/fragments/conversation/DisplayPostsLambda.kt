/*
 * Turns post maps into conversation rows, refreshes the adapter with them, then scrolls the view
 * to the adapter's item count.
 */
package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Rows are pre-calculated on the IO dispatcher, then handed to the adapter.
suspend fun displayPosts(
    handler: CoroutineExceptionHandler,
    fragment: ConversationNavFragment,
    rows: MutableList<ConversationRowInfo>,
    posts: List<Map<String, Any?>>
) {
    withContext(Dispatchers.IO + handler) {
        // map runs only for its side effect, and each row is appended after any rows the list
        // already held.
        posts.map { rows.add(fragment.preCalculateRow(it)) }
    }
    // After withContext returns, this runs back on the caller's context.
    fragment.adapter.refresh(rows)
    fragment.navView?.scrollTo(fragment.adapter.itemCount)
}
