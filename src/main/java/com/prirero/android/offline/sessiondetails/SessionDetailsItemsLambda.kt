/*
 * Fills a lazy list scope with one entry per name, drawn by ItemComposableLambda. With a null key,
 * entries are identified by position.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SessionDetailsItemsLambda(
    private val names: List<String>,
    private val color: Color,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
        override fun invoke(scope: LazyListScope) {
            var contentType = ItemContentTypeLambda(contentType = SessionDetailsItemKey, items = names)
            // Setting count to names.size keeps every index passed to both lambdas within names.
            scope.items(
                count = names.size,
                key = null,
                contentType = contentType,
                itemContent = ItemComposableLambda(names = names, color = color),
            )
        }
    }
