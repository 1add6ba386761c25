/*
 * Types block data whose actions are grouped by place, and adds the row's swipe actions. The
 * getters replace missing parts with empty values, so callers can iterate without null checks.
 * Only the right-hand list is stored back; every other fallback is a fresh object, so changes made
 * to it are lost.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.modules.feed.data.FeedToolbarActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block data whose actions come in groups: buttons on the left and right, the feed toolbar, and
 * the swipe actions of the row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {
    private static final long serialVersionUID = 1L;

    @JsonProperty("swipe_actions")
    private List<SwipeAction> swipeActions;

    public List<SwipeAction> getSwipeActions() {
        return swipeActions;
    }

    /** A block without "actions" has none: an empty Actions. */
    @Override
    public Actions getActions() {
        // A new Actions is made on every call when none was read, so two calls do not return the
        // same object.
        return actions != null ? actions : new Actions();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The lists start empty, so a missing key leaves an empty list; only an explicit JSON null
         * sets a field to null, which the getters cover.
         */
        @JsonProperty("left")
        private List<AppScriptButton> leftActions = new ArrayList<>();
        @JsonProperty("right")
        private List<AppScriptButton> rightActions = new ArrayList<>();
        @JsonProperty("feed_toolbar")
        private FeedToolbarActions feedToolbarActions = new FeedToolbarActions();
        /** The entries of a feed post's contextual menu (the "..." icon). */
        @JsonProperty("contextual_menu")
        private List<AppScriptButton> feedContextualMenu = new ArrayList<>();
        /** The moderator's buttons under a feed post. */
        @JsonProperty("moderator")
        private List<AppScriptButton> moderatorActions = new ArrayList<>();

        public List<AppScriptButton> getLeftActions() {
            return leftActions != null ? leftActions : new ArrayList<>();
        }

        public List<AppScriptButton> getRightActions() {
            // Stores the new list, so buttons added through this getter stay with the actions.
            if (rightActions == null) {
                rightActions = new ArrayList<>();
            }
            return rightActions;
        }

        public FeedToolbarActions getFeedToolbarActions() {
            return feedToolbarActions != null ? feedToolbarActions : new FeedToolbarActions();
        }

        public List<AppScriptButton> getFeedContextualMenu() {
            return feedContextualMenu != null ? feedContextualMenu : new ArrayList<>();
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions != null ? moderatorActions : new ArrayList<>();
        }
    }
}
