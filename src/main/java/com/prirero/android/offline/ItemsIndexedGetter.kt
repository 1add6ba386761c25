/*
 * Returns null for every index, after reading the item at that index.
 */
package com.prirero.android.offline

class ItemsIndexedGetter(private val items: List<*>): (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
