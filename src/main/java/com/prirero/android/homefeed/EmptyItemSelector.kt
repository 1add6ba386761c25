/*
 * Selector that ignores its argument and always returns null.
 */
package com.prirero.android.homefeed

object EmptyItemSelector : (Any?) -> Any? {
    override fun invoke(info: Any?) = null
}
