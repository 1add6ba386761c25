/*
 * Supplies the composable content, taking a composer and change flags, for a WebViewNavFragment
 * screen. On each call it either skips the group when the composer allows, or calls
 * TapGestureDetectorHelper.render with a wrapped Modifier and two lambdas remembered through
 * ComposeRemember, one built from the fragment and one from the fragment and tab.
 */
package com.prirero.android.fragments

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import o.ComposeRemember
import o.OffsetModifiers
import o.TabContent
import o.TapGestureDetectorHelper

internal class WebViewNavFragmentOnCreateViewLambda(private val fragment: WebViewNavFragment, private val tab: TabContent) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the first and the late lambda arguments carry fragment state; the other
            // optional arguments are passed as null, zero or false.
            TapGestureDetectorHelper.render(OffsetModifiers.wrap(Modifier.INSTANCE), null, ComposeRemember.rememberLambda(composer, 770773701, WebViewNavFragmentOnCreateViewLambda1(this.fragment)), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, ComposeRemember.rememberLambda(composer, 4109630, WebViewNavFragmentOnCreateViewLambda2(this.fragment, this.tab)), composer, 390, 12582912, 131066)
        }
    }
}
