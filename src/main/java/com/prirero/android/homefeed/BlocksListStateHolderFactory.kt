/*
 * Zero-argument factory that creates a BlocksListStateHolder from the fragment's navDoc, which is
 * read when the factory is invoked rather than when it is built.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0

internal class BlocksListStateHolderFactory(
    private val fragment: HomeFeedComposeFragment
) : Function0<HomeFeedComposeFragment.BlocksListStateHolder> {

    override fun invoke(): HomeFeedComposeFragment.BlocksListStateHolder {
        return HomeFeedComposeFragment.BlocksListStateHolder(fragment.navDoc)
    }
}
