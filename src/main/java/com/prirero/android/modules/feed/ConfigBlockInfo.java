/*
 * Adds no fields: it only fixes BlockInfo's type arguments, plain BlockContent for the content and
 * a list of navigation bar actions for the actions, so Jackson knows what to read them into.
 */
package com.prirero.android.modules.feed;

import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockInfo;

import java.util.List;

/**
 * The settings block of a feed: it shows nothing, its actions are the feed's own (e.g. compose a
 * post).
 */
public class ConfigBlockInfo extends BlockInfo<BlockContent, List<NavigationBarAction>> {
    private static final long serialVersionUID = 1L;
}
