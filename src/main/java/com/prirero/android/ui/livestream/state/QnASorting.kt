/*
 * Enumerates three sort orders: by upvotes, by descending time and by ascending time.
 */
package com.prirero.android.ui.livestream.state

enum class QnASorting {
    Upvotes, TimeDescending, TimeAscending
}
