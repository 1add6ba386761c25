/*
 * Produces the toolbar elements' color as a boxed Color: while
 * HomeFeedComposeFragment.isToolbarDark reports false it is the primary color at 0.9 alpha,
 * otherwise a fixed packed constant.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CollapsingToolbarElementsColor(
    private val toolbarState: MutableState<Boolean>
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val color: Long
        if (!HomeFeedComposeFragment.isToolbarDark(this.toolbarState)) {
            color = Color.withAlpha(Color.primary(), 0.9f)
        } else {
            // The ARGB value goes into the high 32 bits of the packed color.
            color = Color.fromBits((4279769370L and 0xffffffffL) shl 32)
        }
        // The packed Long is wrapped so it fits the Function0<Any?> return type.
        return Color.wrap(color)
    }
}
