/*
 * Adapts a content-type function over labels to the index-based form that lazy items expect. An
 * index outside items throws.
 */
package com.prirero.android.offline.sessiondetails

import kotlin.jvm.internal.Lambda

class ItemContentTypeLambda(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : Lambda<Any?>(1), (Int) -> Any? {
        override fun invoke(index: Int): Any? {
            return contentType.invoke(items[index])
        }
    }
