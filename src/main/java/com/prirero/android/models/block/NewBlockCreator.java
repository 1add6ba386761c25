/*
 * Fixes the actions type of a block creator to BlockActions, which Jackson reads from an object of
 * named app scripts; subclasses still choose the content and view holder types.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * Base of the blocks whose actions are named app scripts (what runs on toggle, what gives
 * autocomplete suggestions) rather than a plain list.
 */
public abstract class NewBlockCreator<C extends BlockContent, H extends BlockCreator.BlockViewHolder>
        extends BlockCreator<C, NewBlockCreator.BlockActions, H> {

    /** The named app scripts of a block. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BlockActions implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each script is null when its key is absent, so callers check it before running toggle or
         * autocomplete; unknown keys are ignored.
         */
        @JsonProperty("toggle")
        private AppScriptInfo toggle;
        @JsonProperty("autocomplete")
        private AppScriptInfo autocomplete;

        public AppScriptInfo getToggle() {
            return toggle;
        }

        public AppScriptInfo getAutocomplete() {
            return autocomplete;
        }
    }
}
