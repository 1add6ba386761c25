/*
 * Adds an optional empty-state icon and label to the base nav doc. They are read from
 * "empty_state" into a nested Serializable holder, so the whole doc stays serializable.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The agenda nav doc: sessions paged by day from its ds, and what a day without sessions shows.
 */
public class AgendaNavDoc extends NavDoc {
    private static final long serialVersionUID = 2274013668427819506L;

    public static class EmptyStateData implements Serializable {
        private static final long serialVersionUID = 1L;

        @JsonProperty("icon")
        protected String icon;
        @JsonProperty("label")
        protected String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Null when the JSON has no "empty_state", so callers must check it before reading the icon or
     * the label.
     */
    @JsonProperty("empty_state")
    protected EmptyStateData emptyStateData;

    public EmptyStateData getEmptyStateData() {
        return emptyStateData;
    }
}
