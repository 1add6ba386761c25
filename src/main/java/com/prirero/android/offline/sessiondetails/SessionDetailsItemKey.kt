/*
 * Returns null for any item, so all entries share one content type.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.jvm.internal.Lambda

object SessionDetailsItemKey : Lambda<Any?>(1),
    (Any?) -> Any? {
        override fun invoke(item: Any?): Any? {
            return null
        }
    }
