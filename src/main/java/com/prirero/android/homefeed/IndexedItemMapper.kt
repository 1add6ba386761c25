/*
 * Applies the selector to the list item at the given index.
 */
package com.prirero.android.homefeed

class IndexedItemMapper(private val selector: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(items[index])
}
