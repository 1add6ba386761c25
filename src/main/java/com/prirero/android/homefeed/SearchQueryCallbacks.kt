package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState

/**
 * The state the collapsing toolbar's search field reports its text (its "title") to: the holder's
 * search query.
 */
internal val HomeFeedComposeFragment.BlocksListStateHolder.callbacks: MutableState<String>
    get() = searchQuery
