/*
 * Maps each feed item to the value returned by its key().
 */
package com.prirero.android.homefeed

import o.FeedItem

internal object ItemInfoSelector : (FeedItem) -> Any {
    override fun invoke(info: FeedItem): Any = info.key()
}
