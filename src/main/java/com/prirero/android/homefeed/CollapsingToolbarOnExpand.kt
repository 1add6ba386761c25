/*
 * Action that makes the given CoreTextMeasure visible; it takes no arguments and only ever passes
 * true.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import o.CoreTextMeasure

internal class CollapsingToolbarOnExpand(
    private val coreTextMeasure: CoreTextMeasure
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        this.coreTextMeasure.setVisible(true)
    }
}
