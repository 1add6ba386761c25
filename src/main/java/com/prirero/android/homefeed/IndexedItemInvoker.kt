/*
 * Looks up the item at an index and applies the function.
 */
package com.prirero.android.homefeed

class IndexedItemInvoker(private val function: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = function(items[index])
}
